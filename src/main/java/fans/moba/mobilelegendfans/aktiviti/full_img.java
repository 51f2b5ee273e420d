/*
 * Shows one wallpaper large: the title from the vjudul extra, and the image at the URL in the
 * vurlimg extra, fetched by Picasso.
 */
package fans.moba.mobilelegendfans.aktiviti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fans.moba.mobilelegendfans.R;

public class full_img extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_img);
        ((TextView) findViewById(R.id.tvJudul)).setText(getIntent().getStringExtra("vjudul"));
        Picasso.with(this).load(getIntent().getStringExtra("vurlimg")).into((ImageView) findViewById(R.id.imFull));
    }
}
