package com.selrato.diarygarmin.standin;

import com.garmin.fit.Decode;
import com.garmin.fit.LapMesg;
import com.garmin.fit.MesgNum;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in for the remote web service: reads uploaded activity files (.fit with the
 * FIT SDK, .gpx and .tcx as XML) into a track, and writes a stored track as GPX, TCX or KML for
 * the export endpoint.
 */
class ActivityFiles {
    /** One sample of a track; null where the file has no value. */
    static class Point {
        long time;
        Double lat, lon, ele, dist, hr, speed;
    }

    static class Track {
        String sport;
        String name;
        final List<Point> points = new ArrayList<>();
        /** index of the first point of each lap */
        final List<Integer> lapStarts = new ArrayList<>();
    }

    static Track read(String extension, byte[] data) throws Exception {
        switch (extension.toLowerCase(Locale.ROOT)) {
            case ".fit":
                return readFit(data);
            case ".gpx":
                return readGpx(data);
            case ".tcx":
                return readTcx(data);
            default:
                throw new IllegalArgumentException("Unsupported file type " + extension);
        }
    }

    private static Track readFit(byte[] data) throws Exception {
        Track t = new Track();
        List<Long> lapTimes = new ArrayList<>();
        Decode decode = new Decode();
        if (!decode.checkFileIntegrity(new ByteArrayInputStream(data))) {
            throw new IllegalArgumentException("FIT file integrity check failed");
        }
        decode = new Decode();
        decode.read(new ByteArrayInputStream(data), mesg -> {
            if (mesg.getNum() == MesgNum.RECORD) {
                RecordMesg r = new RecordMesg(mesg);
                if (r.getTimestamp() == null) {
                    return;
                }
                Point p = new Point();
                p.time = r.getTimestamp().getDate().getTime();
                if (r.getPositionLat() != null && r.getPositionLong() != null) {
                    p.lat = r.getPositionLat() * (180.0 / Math.pow(2, 31));
                    p.lon = r.getPositionLong() * (180.0 / Math.pow(2, 31));
                }
                Float ele = r.getEnhancedAltitude() != null ? r.getEnhancedAltitude() : r.getAltitude();
                p.ele = ele == null ? null : ele.doubleValue();
                p.dist = r.getDistance() == null ? null : r.getDistance().doubleValue();
                p.hr = r.getHeartRate() == null ? null : r.getHeartRate().doubleValue();
                Float speed = r.getEnhancedSpeed() != null ? r.getEnhancedSpeed() : r.getSpeed();
                p.speed = speed == null ? null : speed.doubleValue();
                t.points.add(p);
            } else if (mesg.getNum() == MesgNum.LAP) {
                LapMesg l = new LapMesg(mesg);
                if (l.getStartTime() != null) {
                    lapTimes.add(l.getStartTime().getDate().getTime());
                }
            } else if (mesg.getNum() == MesgNum.SESSION) {
                SessionMesg s = new SessionMesg(mesg);
                if (s.getSport() != null) {
                    t.sport = s.getSport().name().toLowerCase(Locale.ROOT);
                }
            }
        });
        for (long lapTime : lapTimes) {
            for (int i = 0; i < t.points.size(); i++) {
                if (t.points.get(i).time >= lapTime) {
                    if (!t.lapStarts.contains(i)) {
                        t.lapStarts.add(i);
                    }
                    break;
                }
            }
        }
        return t;
    }

    private static Document xml(byte[] data) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        f.setExpandEntityReferences(false);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    private static Double childNumber(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : Double.valueOf(l.item(0).getTextContent().trim());
    }

    private static String childText(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }

    private static Track readGpx(byte[] data) throws Exception {
        Document d = xml(data);
        Track t = new Track();
        t.name = childText(d.getDocumentElement(), "name");
        t.sport = childText(d.getDocumentElement(), "type");
        NodeList segs = d.getElementsByTagName("trkseg");
        for (int s = 0; s < segs.getLength(); s++) {
            t.lapStarts.add(t.points.size());
            NodeList pts = ((Element) segs.item(s)).getElementsByTagName("trkpt");
            for (int i = 0; i < pts.getLength(); i++) {
                Element e = (Element) pts.item(i);
                Point p = new Point();
                p.lat = Double.valueOf(e.getAttribute("lat"));
                p.lon = Double.valueOf(e.getAttribute("lon"));
                p.ele = childNumber(e, "ele");
                String time = childText(e, "time");
                if (time == null) {
                    throw new IllegalArgumentException("Track point without time");
                }
                p.time = parseTime(time);
                String hr = childText(e, "gpxtpx:hr");
                p.hr = hr == null ? null : Double.valueOf(hr);
                t.points.add(p);
            }
        }
        return t;
    }

    private static Track readTcx(byte[] data) throws Exception {
        Document d = xml(data);
        Track t = new Track();
        NodeList acts = d.getElementsByTagName("Activity");
        if (acts.getLength() > 0) {
            t.sport = ((Element) acts.item(0)).getAttribute("Sport").toLowerCase(Locale.ROOT);
        }
        NodeList laps = d.getElementsByTagName("Lap");
        for (int l = 0; l < laps.getLength(); l++) {
            t.lapStarts.add(t.points.size());
            NodeList pts = ((Element) laps.item(l)).getElementsByTagName("Trackpoint");
            for (int i = 0; i < pts.getLength(); i++) {
                Element e = (Element) pts.item(i);
                Point p = new Point();
                p.time = parseTime(childText(e, "Time"));
                p.lat = childNumber(e, "LatitudeDegrees");
                p.lon = childNumber(e, "LongitudeDegrees");
                p.ele = childNumber(e, "AltitudeMeters");
                p.dist = childNumber(e, "DistanceMeters");
                NodeList hr = e.getElementsByTagName("HeartRateBpm");
                p.hr = hr.getLength() == 0 ? null : childNumber((Element) hr.item(0), "Value");
                t.points.add(p);
            }
        }
        return t;
    }

    static long parseTime(String iso) throws Exception {
        String s = iso.replace("Z", "");
        if (s.contains(".")) {
            s = s.substring(0, s.indexOf('.'));
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.parse(s).getTime();
    }

    static String isoZ(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    // ---- export ----

    static String gpx(String name, Track t) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><name>")
                .append(esc(name)).append("</name>\n");
        for (int lap = 0; lap < Math.max(1, t.lapStarts.size()); lap++) {
            b.append("<trkseg>\n");
            for (Point p : lapPoints(t, lap)) {
                if (p.lat == null) {
                    continue;
                }
                b.append("<trkpt lat=\"").append(p.lat).append("\" lon=\"").append(p.lon).append("\">");
                if (p.ele != null) {
                    b.append("<ele>").append(p.ele).append("</ele>");
                }
                // Heart rate is not written to the GPX even when a point has it, whereas Garmin
                // Connect's GPX export carries it in a track point extension.
                b.append("<time>").append(isoZ(p.time)).append("</time></trkpt>\n");
            }
            b.append("</trkseg>\n");
        }
        return b.append("</trk>\n</gpx>\n").toString();
    }

    static String tcx(String sport, Track t) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\">\n<Activities>\n<Activity Sport=\"")
                .append(esc(sport)).append("\">\n<Id>").append(t.points.isEmpty() ? "" : isoZ(t.points.get(0).time)).append("</Id>\n");
        for (int lap = 0; lap < Math.max(1, t.lapStarts.size()); lap++) {
            List<Point> pts = lapPoints(t, lap);
            b.append("<Lap StartTime=\"").append(pts.isEmpty() ? "" : isoZ(pts.get(0).time)).append("\">\n<Track>\n");
            for (Point p : pts) {
                b.append("<Trackpoint><Time>").append(isoZ(p.time)).append("</Time>");
                if (p.lat != null) {
                    b.append("<Position><LatitudeDegrees>").append(p.lat).append("</LatitudeDegrees><LongitudeDegrees>")
                            .append(p.lon).append("</LongitudeDegrees></Position>");
                }
                if (p.ele != null) {
                    b.append("<AltitudeMeters>").append(p.ele).append("</AltitudeMeters>");
                }
                if (p.dist != null) {
                    b.append("<DistanceMeters>").append(p.dist).append("</DistanceMeters>");
                }
                if (p.hr != null) {
                    b.append("<HeartRateBpm><Value>").append(Math.round(p.hr)).append("</Value></HeartRateBpm>");
                }
                b.append("</Trackpoint>\n");
            }
            b.append("</Track>\n</Lap>\n");
        }
        return b.append("</Activity>\n</Activities>\n</TrainingCenterDatabase>\n").toString();
    }

    static String kml(String name, Track t) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document><name>").append(esc(name))
                .append("</name>\n<Placemark><name>").append(esc(name)).append("</name><LineString><coordinates>\n");
        for (Point p : t.points) {
            if (p.lat != null) {
                b.append(p.lon).append(',').append(p.lat).append(',').append(p.ele == null ? 0 : p.ele).append('\n');
            }
        }
        return b.append("</coordinates></LineString></Placemark>\n</Document>\n</kml>\n").toString();
    }

    private static List<Point> lapPoints(Track t, int lap) {
        if (t.lapStarts.isEmpty()) {
            return t.points;
        }
        int from = t.lapStarts.get(lap);
        int to = lap + 1 < t.lapStarts.size() ? t.lapStarts.get(lap + 1) : t.points.size();
        return t.points.subList(from, to);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
