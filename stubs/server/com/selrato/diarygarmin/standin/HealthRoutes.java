package com.selrato.diarygarmin.standin;

import com.garmin.fit.Decode;
import com.garmin.fit.FileIdMesgListener;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.WeightScaleMesg;
import com.garmin.fit.WeightScaleMesgListener;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.selrato.diarygarmin.standin.AreaSupport.*;

/**
 * Weight and body composition ("weights", JSON_healthValues: date as yyyy-MM-dd'T'HH:mm:ss.SSS
 * local time, masses in grams, metabolic age in milliseconds of 365-day years). The history is
 * filtered by the from/until milliseconds; an uploaded FIT weight file (see
 * {@link #importWeightFile}) adds its measurements.
 */
class HealthRoutes implements StandInServer.Routes {
    private static final String DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/userprofile-service/userprofile/personal-information/weightWithOutbound/filterByDay", r -> {
            long from = Long.parseLong(r.query("from"));
            long until = Long.parseLong(r.query("until"));
            SimpleDateFormat format = new SimpleDateFormat(DATE);
            return list(sorted(where(s.store().list("weights"), o -> {
                try {
                    long t = format.parse(str(o, "date")).getTime();
                    return t >= from && t <= until;
                } catch (Exception e) {
                    return false;
                }
            }), "date", true));
        });
    }

    /**
     * Decodes a FIT file with the FIT SDK; when it is a weight file, stores each weight scale
     * message as a measurement and returns true. Other files are left to the activity upload.
     */
    static boolean importWeightFile(StandInServer s, byte[] fit) {
        List<WeightScaleMesg> measurements = new ArrayList<>();
        boolean[] weightFile = {false};
        MesgBroadcaster broadcaster = new MesgBroadcaster(new Decode());
        broadcaster.addListener((FileIdMesgListener) m -> weightFile[0] = m.getType() == com.garmin.fit.File.WEIGHT);
        broadcaster.addListener((WeightScaleMesgListener) measurements::add);
        try {
            broadcaster.run(new ByteArrayInputStream(fit));
        } catch (RuntimeException unreadable) {
            return false;
        }
        if (!weightFile[0]) {
            return false;
        }
        for (WeightScaleMesg m : measurements) {
            JsonObject value = new JsonObject();
            value.addProperty("samplePk", s.store().nextId());
            value.addProperty("date", new SimpleDateFormat(DATE).format(m.getTimestamp().getDate()));
            value.addProperty("weight", m.getWeight() == null ? null : Math.round(m.getWeight() * 1000.0));
            value.addProperty("bodyFat", m.getPercentFat());
            value.addProperty("bodyWater", m.getPercentHydration());
            value.addProperty("muscleMass", m.getMuscleMass() == null ? null : Math.round(m.getMuscleMass() * 1000.0));
            value.addProperty("boneMass", m.getBoneMass() == null ? null : Math.round(m.getBoneMass() * 1000.0));
            value.addProperty("caloricIntake", m.getActiveMet());
            value.addProperty("physiqueRating", m.getPhysiqueRating());
            value.addProperty("visceralFat", m.getVisceralFatRating());
            value.addProperty("metabolicAge", m.getMetabolicAge() == null ? null : m.getMetabolicAge() * 365L * 24 * 60 * 60 * 1000);
            s.store().add("weights", value);
        }
        return true;
    }
}
