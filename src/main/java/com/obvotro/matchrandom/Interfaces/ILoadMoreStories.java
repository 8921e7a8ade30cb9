/*
 * Single-method callback; implementers receive onLoadMore with no arguments.
 */
package com.obvotro.matchrandom.Interfaces;

public interface ILoadMoreStories {
    void onLoadMore();
}
