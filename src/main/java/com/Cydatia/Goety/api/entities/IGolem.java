package com.Cydatia.Goety.api.entities;

/**
 * Marks a golem: it may rest on a plinth.
 */
public interface IGolem {
}
