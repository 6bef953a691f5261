// Stand-in for an obfuscated internal type of Chartboost SDK 9 (com.chartboost.sdk.impl.r5, not
// in the build); the app's tasks only pass it along.
package com.chartboost.sdk.impl;

public class r5_2 {
}
