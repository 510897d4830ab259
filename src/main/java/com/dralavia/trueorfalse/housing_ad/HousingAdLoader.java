package com.dralavia.trueorfalse.housing_ad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the housing list of a language from the bundled file housing/<language>.txt, one entry a
 * line as weight|marketUrl|title, off the main thread. With no file for the language no list is set.
 */
public class HousingAdLoader implements Runnable {

    private final String language;

    public HousingAdLoader(String language) {
        this.language = language;
    }

    public void load() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        InputStream in = HousingAdLoader.class.getResourceAsStream("/housing/" + language + ".txt");
        if (in == null) {
            return;
        }
        List<AdEntry> list = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps any '|' inside the title: "5|url|A|B" gives weight 5, url
                // "url" and title "A|B".
                String[] fields = line.split("\\|", 3);
                list.add(new AdEntry(fields[1], Integer.parseInt(fields[0]), fields[2]));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The list is published only after the whole file was read. On an IOException the earlier
        // value stays.
        AdConfig.housingAdConfig = list;
    }
}
