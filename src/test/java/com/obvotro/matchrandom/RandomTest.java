/*
 * Checks the two random helpers by the shape of repeated draws rather than by fixed values.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvotro.matchrandom.utilities.RandomColors;
import com.obvotro.matchrandom.utils.RandomNameGenerator;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RandomTest {

    @Test
    public void namesPairAnyFirstWordWithAnyLastWord() {
        RandomNameGenerator generator = new RandomNameGenerator();
        Map<String, Set<String>> lastWords = new HashMap<>();
        // Every name must split into exactly two words. Over 300 names, some first word is
        // expected to appear with two different last words.
        for (int i = 0; i < 300; i++) {
            String[] name = generator.getRandomName().split(" ");
            assertEquals(2, name.length);
            lastWords.computeIfAbsent(name[0], first -> new HashSet<>()).add(name[1]);
        }
        assertTrue(lastWords.values().stream().anyMatch(last -> last.size() > 1));
    }

    @Test
    public void everyColourComesOnceBeforeAnyRepeats() {
        RandomColors colors = new RandomColors();
        for (int round = 0; round < 2; round++) {
            Set<Integer> seen = new HashSet<>();
            // Twenty draws in a row must give twenty distinct colours, and so must the next
            // twenty. The helper must therefore offer at least twenty colours and not repeat one
            // within a block.
            for (int i = 0; i < 20; i++) {
                seen.add(colors.getColor());
            }
            assertEquals(20, seen.size());
        }
    }
}
