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
     * Must not exceed either list's size (both 17), or get() throws.
     */
    private int TotalPieces = 17;
    public String getRandomName(){
        // One index picks both words, so there are only 17 distinct names. For example, 2 always
        // gives "Gorgeous lady".
        int h = new Random().nextInt(TotalPieces);
        return FirstName.get(h) + " " + LastName.get(h);
    }
}
