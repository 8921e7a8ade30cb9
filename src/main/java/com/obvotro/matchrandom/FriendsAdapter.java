/*
 * A class that declares no fields or methods, so it holds no state.
 */
package com.obvotro.matchrandom;

public class FriendsAdapter {
}
