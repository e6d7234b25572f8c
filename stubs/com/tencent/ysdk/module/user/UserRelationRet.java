/*
 * Stand-in for Tencent YSDK's relation notice (the game ignores it).
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
