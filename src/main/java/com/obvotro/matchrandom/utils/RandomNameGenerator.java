/*
 * Makes a display name from a random adjective and a random noun joined by a space.
 */
package com.obvotro.matchrandom.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RandomNameGenerator {

    private List<String> FirstName = Arrays.asList("Sweet", "Angry", "Gorgeous", "Super", "Cool", "Hot", "Sad",
            "Happy", "Funny", "Dumb", "Cute", "Rude", "Mysterious", "Naughty", "Weird","Gamer", "Nerd");
    private List<String> LastName = Arrays.asList("guy", "girl", "lady", "man", "woman", "panda",
            "bunny", "lion", "stranger", "penguin","dude","person", "joker", "player", "pastry", "friend", "chicken");
    /**
     * Both lists hold exactly 17 entries, so this one bound fits each of them.
     */
    private int TotalPieces = 17;
    public String getRandomName(){
        // Each word has its own index, so any first word can come with any last word.
        Random random = new Random();
        // Each nextInt(17) gives 0 to 16, for 289 possible names; for example, indices 4 and 5
        // give "Cool panda".
        return FirstName.get(random.nextInt(TotalPieces)) + " " + LastName.get(random.nextInt(TotalPieces));
    }
}
