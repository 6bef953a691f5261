// Stand-in for an obfuscated internal type of Chartboost SDK 9 (com.chartboost.sdk.internal.Model.a,
// not in the build); the app's tasks only pass it along.
package com.chartboost.sdk.internal.Model;

public class a_2 {
}
