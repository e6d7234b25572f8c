/*
 * Stand-in for the eltator aggregator SDK's extension message (the game ignores it).
 */
package com.eltator.gamesdk.net.model;

public class ExtensionBean {
}
