/*
 * Loads the city rows once through init() and sorts them by their second column. The same sorted
 * rows then serve two views: a list of picker beans, and the index where a letter's section
 * begins. Both views use one letter rule over one row order, so an index from getLetterPosition
 * always lines up with getAllCities. Before init() they give an empty list and -1.
 */
package com.braranix.ssis.db;

import android.content.Context;

import com.braranix.ssis.R;
import com.braranix.ssis.bean.SelectCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The city list of the picker, read from the app's city table (res/raw/cities: one city a line, its
 * name and its pinyin) and ordered by pinyin, each city under the initial letter of its pinyin.
 */
public class CityDbHelper {

    private final Context context;
    /**
     * Each entry is a two-element array, name at [0] and sort key at [1]; init() clears it first,
     * so calling init() again refills it instead of doubling it.
     */
    private final List<String[]> rows = new ArrayList<>();

    public CityDbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads the table; call once, off the main thread, before the other members.
     */
    public void init() throws IOException {
        rows.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.cities), Charset.forName("UTF-8")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                // Only lines that split into exactly two fields are kept, so blank lines and names
                // containing spaces are skipped rather than failing.
                if (fields.length == 2) {
                    rows.add(fields);
                }
            }
        }
        // String.compareTo orders by UTF-16 code units, so the pinyin must share one case for the
        // order to be alphabetical; for example, "beijing" sorts after "Shanghai".
        Collections.sort(rows, (a, b) -> a[1].compareTo(b[1]));
    }

    /**
     * A new list of every city (type 1), in pinyin order.
     */
    public List<SelectCityBean> getAllCities() {
        List<SelectCityBean> cities = new ArrayList<>();
        for (String[] row : rows) {
            SelectCityBean bean = new SelectCityBean();
            bean.setName(row[0]);
            bean.setCategoryName(letterOf(row));
            bean.setType(1);
            cities.add(bean);
        }
        return cities;
    }

    /**
     * The index in getAllCities of the first city under this letter, or -1 if none.
     */
    public int getLetterPosition(String letter) {
        // A linear scan of the sorted rows, so the first match is the start of that letter's
        // section; the letter must already be upper-case, because "a" never matches.
        for (int i = 0; i < rows.size(); i++) {
            if (letterOf(rows.get(i)).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private static String letterOf(String[] row) {
        return row[1].substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
