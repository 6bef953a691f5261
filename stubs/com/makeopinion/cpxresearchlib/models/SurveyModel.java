// Stand-in for com.makeopinion.cpxresearchlib.models.SurveyModel (CPX Research SDK). Used as a type
// only.
package com.makeopinion.cpxresearchlib.models;

public final class SurveyModel {
}
