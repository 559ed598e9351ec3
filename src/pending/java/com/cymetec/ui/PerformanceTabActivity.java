// Pending twin: the real class is not in the build yet.
package com.cymetec.ui;

public class PerformanceTabActivity extends androidx.appcompat.app.AppCompatActivity {
}
