package com.game.framework.base;

/**
 * An empty base type with no members.
 */
public abstract class GameObject {

}
