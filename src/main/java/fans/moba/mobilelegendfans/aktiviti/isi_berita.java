/*
 * Fills the article layout straight from intent extras. Only the image is fetched over the
 * network, by Picasso from the vurlimg URL.
 */
package fans.moba.mobilelegendfans.aktiviti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fans.moba.mobilelegendfans.R;

/**
 * One news post, from the extras that frg_news puts: title, date, image and the content's HTML.
 */
public class isi_berita extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_berita);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvJudul)).setText(intent.getStringExtra("vjudul"));
        ((TextView) findViewById(R.id.tvTanggal)).setText(intent.getStringExtra("vtanggal"));
        ((TextView) findViewById(R.id.tvIsi)).setText(Html.fromHtml(intent.getStringExtra("visi"), Html.FROM_HTML_MODE_LEGACY));
        Picasso.with(this).load(intent.getStringExtra("vurlimg")).into((ImageView) findViewById(R.id.imBerita));
    }
}
