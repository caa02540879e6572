package com.solnenix.player.user;

/**
 * 用户信息
 */
public class User {
}
