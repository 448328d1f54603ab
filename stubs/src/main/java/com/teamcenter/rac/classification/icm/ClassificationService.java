package com.teamcenter.rac.classification.icm;

/** Stand-in for the host: the classification application's service; the store it works on is the session's. */
public class ClassificationService {
}
