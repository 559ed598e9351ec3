package com.cymetec.ui;

/**
 * The parent's "Profile": the older name of ProfileActivityNew, opened without extras, so it
 * shows the selected kid's profile.
 */
public class StudentProfileActivity extends ProfileActivityNew {
}
