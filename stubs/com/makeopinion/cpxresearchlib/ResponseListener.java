// Stand-in for com.makeopinion.cpxresearchlib.ResponseListener (CPX Research SDK, survey-list
// request listener). Used as a type only.
package com.makeopinion.cpxresearchlib;

public interface ResponseListener {
}
