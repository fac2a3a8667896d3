/*
 * Declares an empty public class with no fields or methods.
 */
package com.game.framework.service.scoreboard.model;

public class ScoreModelBase {
}
