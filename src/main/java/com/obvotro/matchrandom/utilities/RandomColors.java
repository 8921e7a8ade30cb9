package com.obvotro.matchrandom.utilities;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

public class RandomColors {
    private Stack<Integer> colors = new Stack<>(); //contains current colors of stack
    private Stack<Integer> recycle = new Stack<>(); //holds (in order) all colors that we will recycle

    public RandomColors() {
        recycle.addAll(Arrays.asList(new Integer[]{-769226, -1499549, -6543440, -10011977, -12627531,
                -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -3285959,
                -5317, -16121, -26624, -43230, -8825528, -6381922, -10453621, -13421773}));
    }
    /**
     * Hands out all 20 colors once each, in random order, before any repeats. The last color of
     * one round can be the first of the next.
     */
    public int getColor() {
        if (colors.size() == 0) { //if our current color stack is empty
            while (!recycle.isEmpty()) { //move all colors from recycle to main (this will reverse the order)
                colors.push(recycle.pop());
            }
            Collections.shuffle(colors); //shuffle
        }
        Integer color = colors.pop();
        // Pushing it back keeps every color in exactly one stack, so the refill never runs dry.
        recycle.push(color);
        return color; //return random color (not in order)
    }
}
