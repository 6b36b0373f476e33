package h;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app compat activity base, under its shortened name.
 */
public class g_2 extends AppCompatActivity {
}
