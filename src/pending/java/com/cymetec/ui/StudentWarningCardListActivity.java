// Pending twin: the real class is not in the build yet.
package com.cymetec.ui;

public class StudentWarningCardListActivity extends androidx.appcompat.app.AppCompatActivity {
}
