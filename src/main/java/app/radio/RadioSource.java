/*
 * Models one radio station and moves it between the SQLite table radio_sources, Android Parcels
 * and media-session metadata. Rows are read through the application component's query or loadRow
 * and become objects through the full private constructor or loadFromDatabase, while
 * toContentValues goes the other way for inserts and updates. Static loaders each run one
 * filtered, ordered query through queryRadioSources, and populateDefaults seeds the table through
 * insertAll. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Only setFavourite writes to the database immediately; the other setters change the object
 * alone.
 */
package app.radio;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

import annotation.DbColumn;
import annotation.DbColumnName;
import app.model.Persistable;
import app.radio.util.NetworkUtils;
import app.radio.util.PrefsStore;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.enums.InfoTypeEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A station row keyed by sourceId, with low and high quality stream URLs, a website, info fields
 * and flags for favourite, recommended and user-added sources.
 */
public class RadioSource extends DbModel implements Persistable, Parcelable {

    /**
     * Lets Android rebuild a RadioSource from a Parcel through the Parcel constructor, so the
     * object can travel in Bundles and Intents.
     */
    public static final Parcelable.Creator<RadioSource> CREATOR = new Parcelable.Creator<RadioSource>() {
        @Override
        public RadioSource createFromParcel(Parcel parcel) {
            return new RadioSource(parcel);
        }

        @Override
        public RadioSource[] newArray(int size) {
            return new RadioSource[size];
        }
    };

    /**
     * Fields marked DbColumn carry a short DbColumnName, while toContentValues and the loaders use
     * the full column names written out in the code.
     */
    @DbColumn
    @DbColumnName("h")
    private String highQualityUrl;
    @DbColumn
    @DbColumnName("il")
    private String infoLink;
    @DbColumn
    @DbColumnName("it")
    private InfoTypeEnum infoType;
    @DbColumn
    @DbColumnName("l")
    private String lowQualityUrl;
    @DbColumn
    @DbColumnName("n")
    private String name;
    /**
     * True when the row's favourite column is 1; it is set through setFavourite, which also resets
     * favouriteOrder.
     */
    private boolean favourite;
    /**
     * Free text shown with the station; the short constructors and setFavourite fill it with the
     * name.
     */
    private String info;
    @DbColumn
    @DbColumnName("r")
    private boolean recommended;
    @DbColumn
    @DbColumnName("p")
    private int recommendedPosition;
    /**
     * Marks a source that is not one of the seeded defaults; loadNotOwn keeps only rows where
     * is_own is 0.
     */
    private boolean own;
    /**
     * Sort key for the favourites list; setFavourite sets it to 0 when cleared and 999 when set.
     */
    private int favouriteOrder;
    @DbColumn
    @DbColumnName("w")
    private String website;
    /**
     * Primary key in id_radio_source, 0 for a source built in memory until setSourceId is called.
     */
    private int sourceId;

    /**
     * Full constructor that every row loader and the public convenience constructors go through;
     * it assigns every field and runs no logic.
     */
    private RadioSource(
            int sourceId,
            String name,
            String lowQualityUrl,
            String highQualityUrl,
            String website,
            String info,
            InfoTypeEnum infoType,
            String infoLink,
            boolean favourite,
            boolean recommended,
            int recommendedPosition,
            boolean own,
            int favouriteOrder
    ) {
        this.sourceId = sourceId;
        this.lowQualityUrl = lowQualityUrl;
        this.highQualityUrl = highQualityUrl;
        this.website = website;
        this.name = name;
        this.info = info;
        this.infoType = infoType;
        this.infoLink = infoLink;
        this.favourite = favourite;
        this.recommended = recommended;
        this.recommendedPosition = recommendedPosition;
        this.own = own;
        this.favouriteOrder = favouriteOrder;
    }

    /**
     * Builds an unsaved source with a given info text and recommendation; infoType and infoLink
     * stay null, and it is not a favourite and not own.
     */
    public RadioSource(String name, String lowQualityUrl, String highQualityUrl, String website, String info, boolean recommended, int recommendedPosition) {
        this(0, name, lowQualityUrl, highQualityUrl, website, info, null, null, false, recommended, recommendedPosition, false, 0);
    }

    /**
     * Builds an unsaved default-style source whose info is copied from the name, not favourite,
     * not recommended, not own, with position 0.
     */
    public RadioSource(String name, String lowQualityUrl, String highQualityUrl, String website) {
        this(0, name, lowQualityUrl, highQualityUrl, website, name, null, null, false, false, 0, false, 0);
    }

    /**
     * Same as the four-argument form but sets the own flag, so the source is excluded from
     * loadNotOwn when own is true.
     */
    public RadioSource(String name, String lowQualityUrl, String highQualityUrl, String website, boolean own) {
        this(0, name, lowQualityUrl, highQualityUrl, website, name, null, null, false, false, 0, own, 0);
    }

    /**
     * Loads one saved source by id: sourceId must be set before loadFromDatabase runs, because
     * loadRow looks the row up by that id.
     */
    public RadioSource(int sourceId) {
        this.sourceId = sourceId;
        loadFromDatabase();
    }

    /**
     * Reads fields in the same order writeToParcel wrote them: sourceId, three flags and a
     * position as ints, five strings, infoType as an int, infoLink, then favouriteOrder. Changing
     * one side without the other shifts every later field.
     */
    public RadioSource(Parcel parcel) {
        this.sourceId = parcel.readInt();
        this.favourite = parcel.readInt() != 0;
        this.recommended = parcel.readInt() != 0;
        this.recommendedPosition = parcel.readInt();
        this.own = parcel.readInt() != 0;
        this.name = parcel.readString();
        this.lowQualityUrl = parcel.readString();
        this.highQualityUrl = parcel.readString();
        this.website = parcel.readString();
        this.info = parcel.readString();
        this.infoType = InfoTypeEnum.fromInt(parcel.readInt());
        this.infoLink = parcel.readString();
        this.favouriteOrder = parcel.readInt();
    }

    /**
     * Ascending by favouriteOrder: orders 3 and 5 give 3 - 5 = -2, so the first source sorts
     * before the second.
     */
    private static int compareByFavouriteOrder(RadioSource radioSource1, RadioSource radioSource2) {
        return radioSource1.getFavouriteOrder() - radioSource2.getFavouriteOrder();
    }

    /**
     * Ascending by recommendedPosition, the same way: positions 4 and 1 give 3, so the second
     * source comes first.
     */
    private static int compareByRecommendedPosition(RadioSource radioSource1, RadioSource radioSource2) {
        return radioSource1.getRecommendedPosition() - radioSource2.getRecommendedPosition();
    }

    /**
     * Every row in the table, ordered by name; a null selection and null arguments mean no filter.
     */
    public static List<RadioSource> loadAll() {
        return queryRadioSources(null, null, "name");
    }

    /**
     * Favourites ordered by favourite_order, plus the last played station from PrefsStore even
     * when it is not a favourite, so that station is always in the list while it exists.
     */
    public static List<RadioSource> loadFavourites() {
        return queryRadioSources("favourite = ? OR id_radio_source = ?",
                new String[]{"1", String.valueOf(PrefsStore.getLastRadioId())}, "favourite_order");
    }

    /**
     * Only the sources whose is_own column is 0, ordered by name.
     */
    public static List<RadioSource> loadNotOwn() {
        return queryRadioSources("is_own = ?", new String[]{"0"}, "name");
    }

    /**
     * Runs one query on radio_sources and turns every returned row, whose values are strings, into
     * a RadioSource through the full constructor. An empty result gives an empty list.
     */
    private static List<RadioSource> queryRadioSources(String selection, String[] selectionArgs, String orderBy) {
        List<HashMap<String, String>> rows = MyApplication.getAppComponent().query("radio_sources", selection,
                selectionArgs, orderBy);
        List<RadioSource> radioSources = new ArrayList<>();

        for (HashMap<String, String> row : rows) {
            // Numeric columns are parsed with Integer.parseInt, which throws NumberFormatException
            // if a column is null or not a number; flags count as true only when the value is
            // exactly 1.
            RadioSource radioSource = new RadioSource(
                    Integer.parseInt(row.get("id_radio_source")),
                    row.get("name"),
                    row.get("url_lq"),
                    row.get("url_hq"),
                    row.get("website"),
                    row.get("info"),
                    InfoTypeEnum.fromInt(Integer.parseInt(row.get("info_type"))),
                    row.get("info_link"),
                    Integer.parseInt(row.get("favourite")) == 1,
                    Integer.parseInt(row.get("recommended")) == 1,
                    Integer.parseInt(row.get("recommended_position")),
                    Integer.parseInt(row.get("is_own")) == 1,
                    Integer.parseInt(row.get("favourite_order"))
            );
            radioSources.add(radioSource);
        }
        return radioSources;
    }

    /**
     * Wraps compareByFavouriteOrder as a Comparator for sorting favourites in memory, matching the
     * favourite_order used by loadFavourites.
     */
    public static Comparator<RadioSource> comparatorByFavouriteOrder() {
        return (radioSource1, radioSource2) -> compareByFavouriteOrder(radioSource1, radioSource2);
    }

    /**
     * Wraps compareByRecommendedPosition, for sorting the list from loadRecommended, which the
     * query itself orders by name.
     */
    public static Comparator<RadioSource> comparatorByRecommendedPosition() {
        return (radioSource1, radioSource2) -> compareByRecommendedPosition(radioSource1, radioSource2);
    }

    public String getInfoLink() {
        return infoLink;
    }

    public InfoTypeEnum getInfoType() {
        return infoType;
    }

    public String getName() {
        return name;
    }

    public int getRecommendedPosition() {
        return recommendedPosition;
    }

    public String getHighQualityUrl() {
        return highQualityUrl;
    }

    public String getLowQualityUrl() {
        return lowQualityUrl;
    }

    /**
     * Lowercases the name and passes it to NetworkUtils.normalize; the name must be non-null or
     * toLowerCase throws.
     */
    @Override
    public String getNormalizedName() {
        return NetworkUtils.normalize(getName().toLowerCase());
    }

    public String getWebsite() {
        return website;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isOwn() {
        return own;
    }

    public boolean isRecommended() {
        return recommended;
    }

    /**
     * Two sources are equal when they have the same own flag and the same name; sourceId and the
     * URLs are not compared, so a saved copy equals an unsaved one with the same name.
     */
    @Override
    public boolean equals(Object other) {
        RadioSource otherSource = (RadioSource) other;
        return otherSource.isOwn() == this.isOwn() && otherSource.getName().equals(this.getName());
    }

    /**
     * Builds the row for insert or update; sourceId is not put in, so the id column is handled by
     * the database layer and setSourceId.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("url_hq", highQualityUrl);
        row.put("url_lq", lowQualityUrl);
        row.put("website", website);
        // Booleans are stored as 1 or 0, the same values the loaders compare against when reading
        // them back.
        row.put("favourite", favourite ? 1 : 0);
        row.put("info", info);
        // infoType goes through InfoTypeEnum.toInt here and InfoTypeEnum.fromInt when read, so
        // both must agree on the numbers.
        row.put("info_type", InfoTypeEnum.toInt(infoType));
        row.put("info_link", infoLink);
        row.put("recommended", recommended ? 1 : 0);
        row.put("recommended_position", recommendedPosition);
        row.put("is_own", own ? 1 : 0);
        row.put("favourite_order", favouriteOrder);
        return row;
    }

    /**
     * Changes the favourite flag and saves the whole row at once through update, unlike the plain
     * setters.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        // The info text is reset to the name every time the flag changes, so any info set earlier
        // is overwritten on this save.
        info = name;
        // A cleared favourite gets order 0; a new favourite gets 999, which sorts after every
        // existing favourite whose order is below 999.
        if (!favourite) {
            favouriteOrder = 0;
        } else {
            favouriteOrder = 999;
        }
        MyApplication.getAppComponent().update(this);
    }

    /**
     * Called to store the id of a source once it has been saved; until then sourceId stays 0.
     */
    @Override
    public void setSourceId(int id) {
        this.sourceId = id;
    }

    /**
     * Table name and id column used by the application component when it loads or updates this
     * object.
     */
    @Override
    public String getTableName() {
        return "radio_sources";
    }

    @Override
    public String getIdColumn() {
        return "id_radio_source";
    }

    /**
     * Refreshes every field except sourceId from the row that loadRow returns for this source;
     * numeric and flag columns are parsed as in queryRadioSources and throw NumberFormatException
     * on null or non-numeric values.
     */
    protected void loadFromDatabase() {
        HashMap<String, String> row = MyApplication.getAppComponent().loadRow(this);

        this.lowQualityUrl = row.get("url_lq");
        this.highQualityUrl = row.get("url_hq");
        this.website = row.get("website");
        this.name = row.get("name");
        this.info = row.get("info");
        this.infoType = InfoTypeEnum.fromInt(Integer.parseInt(row.get("info_type")));
        this.infoLink = row.get("info_link");
        this.favourite = Integer.parseInt(row.get("favourite")) == 1;
        this.recommended = Integer.parseInt(row.get("recommended")) == 1;
        this.recommendedPosition = Integer.parseInt(row.get("recommended_position"));
        this.own = Integer.parseInt(row.get("is_own")) == 1;
        this.favouriteOrder = Integer.parseInt(row.get("favourite_order"));
    }

    /**
     * Only changes the object; the new order is saved on the next database update of this source.
     */
    public void setFavouriteOrder(int favouriteOrder) {
        this.favouriteOrder = favouriteOrder;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoLink(String infoLink) {
        this.infoLink = infoLink;
    }

    /**
     * Metadata for the media session: the media id is sourceId as text, e.g. 12 becomes "12", the
     * URI is the high or low quality stream chosen by highQuality, and every source gets the same
     * icon from the google_play_image string resource.
     */
    public MediaMetadataCompat toMediaMetadata(Context context, boolean highQuality) {
        return new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "" + sourceId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                        (highQuality ? highQualityUrl : lowQualityUrl)).putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                        context.getString(R.string.google_play_image)).build();
    }

    public void setInfoType(InfoTypeEnum infoType) {
        this.infoType = infoType;
    }

    public int getFavouriteOrder() {
        return favouriteOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRecommendedPosition(int recommendedPosition) {
        this.recommendedPosition = recommendedPosition;
    }

    /**
     * No file descriptors are written to the Parcel, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name is returned so adapters and lists that call toString show the station name.
     */
    @Override
    public String toString() {
        return name;
    }

    public void setHighQualityUrl(String highQualityUrl) {
        this.highQualityUrl = highQualityUrl;
    }

    public void setLowQualityUrl(String lowQualityUrl) {
        this.lowQualityUrl = lowQualityUrl;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; sourceId goes in too,
     * unlike in toContentValues, so a parcelled source keeps its database id.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sourceId);
        parcel.writeInt(favourite ? 1 : 0);
        parcel.writeInt(recommended ? 1 : 0);
        parcel.writeInt(recommendedPosition);
        parcel.writeInt(own ? 1 : 0);
        parcel.writeString(name);
        parcel.writeString(lowQualityUrl);
        parcel.writeString(highQualityUrl);
        parcel.writeString(website);
        parcel.writeString(info);
        parcel.writeInt(InfoTypeEnum.toInt(infoType));
        parcel.writeString(infoLink);
        parcel.writeInt(favouriteOrder);
    }

    /**
     * Seeds the table: builds the default list in memory, hands it to insertAll and returns what
     * insertAll returns.
     */
    public static List<RadioSource> populateDefaults() {
        List<RadioSource> radioSources = new ArrayList<>();

        // Every entry uses the four-argument constructor, so each has info equal to its name, id
        // 0, and is not favourite, recommended or own. A station with a single stream passes the
        // same URL for low and high quality, so toMediaMetadata gives a URI either way.
        radioSources.add(new RadioSource("Alise Radio", "http://fm2inet.aliseplus.lv:8000/", "http://fm2inet.aliseplus.lv:8000/", "http://www.aliseplus.lv/"));
        radioSources.add(new RadioSource("crush FM", "https://radio.mixnews.lv/jumorfm_192", "https://radio.mixnews.lv/jumorfm_192", "https://mixnews.lv/"));
        radioSources.add(new RadioSource("European Hit Radio", "http://stream.europeanhitradio.com:8000/ehr.aac", "http://stream.europeanhitradio.com:8000/ehr.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Acoustic", "http://stream.europeanhitradio.com:8000/Stream_18.aac", "http://stream.europeanhitradio.com:8000/Stream_18.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Dance", "http://stream.europeanhitradio.com:8000/Stream_24.aac", "http://stream.europeanhitradio.com:8000/Stream_24.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Darbam", "http://stream.europeanhitradio.com:8000/Stream_23.aac", "http://stream.europeanhitradio.com:8000/Stream_23.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Eurochart", "http://stream.europeanhitradio.com:8000/Stream_31.aac", "http://stream.europeanhitradio.com:8000/Stream_31.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Fresh", "http://stream.europeanhitradio.com:8000/Stream_25.aac", "http://stream.europeanhitradio.com:8000/Stream_25.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Latviešu Hiti", "http://stream.europeanhitradio.com:8000/Stream_22.aac", "http://stream.europeanhitradio.com:8000/Stream_22.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Love Songs", "http://stream.europeanhitradio.com:8000/Stream_28.aac", "http://stream.europeanhitradio.com:8000/Stream_28.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Party Service", "http://stream.europeanhitradio.com:8000/Stream_12.aac", "http://stream.europeanhitradio.com:8000/Stream_12.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Remixes", "http://stream.europeanhitradio.com:8000/Stream_32.aac", "http://stream.europeanhitradio.com:8000/Stream_32.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - RNB", "http://stream.europeanhitradio.com:8000/Stream_11.aac", "http://stream.europeanhitradio.com:8000/Stream_11.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Rock", "http://stream.europeanhitradio.com:8000/Stream_37.aac", "http://stream.europeanhitradio.com:8000/Stream_37.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Russkie Hiti", "http://stream.europeanhitradio.com:8000/khr.aac", "http://stream.europeanhitradio.com:8000/khr.mp3", "https://www.russkiehiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - SuperHits", "http://stream.europeanhitradio.com:8000/Stream_21.aac", "http://stream.europeanhitradio.com:8000/Stream_21.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("European Hit Radio - Top 40", "http://stream.europeanhitradio.com:8000/Stream_27.aac", "http://stream.europeanhitradio.com:8000/Stream_27.mp3", "https://www.ehrhiti.lv/"));
        radioSources.add(new RadioSource("Kriminālais ekselents radio", "http://live.pieci.lv/live27-hq.mp3", "http://live.pieci.lv/live27-hq.mp3", "https://kef.pieci.lv/"));
        radioSources.add(new RadioSource("Kurzemes Radio", "http://31.170.16.6:8000/;", "http://31.170.16.6:8000/;", "http://www.kurzemesradio.lv/"));
        radioSources.add(new RadioSource("Latgales Radio", "http://www.radiolg.lv:8000/128_aac", "http://www.radiolg.lv:8000/128_aac", "http://www.radiolg.lv/"));
        radioSources.add(new RadioSource("Latgolys Radeja", "http://195.13.253.51:8000/64_mp3", "http://195.13.253.51:8000/128_mp3", "http://www.lr.lv/"));
        radioSources.add(new RadioSource("Latvian Dance Music", "http://node-28.zeno.fm/tq9yspc55k0uv", "http://node-28.zeno.fm/tq9yspc55k0uv", "http://dancemusic.lv/"));
        radioSources.add(new RadioSource("Latvijas Kristigais Radio", "http://91.228.7.124:7007/;", "http://91.228.7.124:7007/;", "http://lkr.lv/lat/"));
        radioSources.add(new RadioSource("Latvijas Radio 1", "http://lr1mp1.latvijasradio.lv:8012/;", "http://lr1mp1.latvijasradio.lv:8012/;", "http://lr1.lsm.lv/lv/lr1/"));
        radioSources.add(new RadioSource("Latvijas Radio 2", "http://lr2mp1.latvijasradio.lv:8002/;", "http://lr2mp1.latvijasradio.lv:8002/;", "http://lr2.lsm.lv/lv/lr2/"));
        radioSources.add(new RadioSource("Latvijas Radio 3", "http://lr3mp0.latvijasradio.lv:8004/;", "http://lr3mp0.latvijasradio.lv:8004/;", "http://klasika.lsm.lv/lv/lr3/"));
        radioSources.add(new RadioSource("Latvijas Radio 4", "http://lr4mp1.latvijasradio.lv:8020/;", "http://lr4mp1.latvijasradio.lv:8020/;", "http://lr4.lsm.lv/lv/lr4/"));
        radioSources.add(new RadioSource("Latvijas Radio 5 - Pieci", "https://live.pieci.lv/live19-hq.aac", "https://live.pieci.lv/live19-hq.aac", "http://fm.pieci.lv/"));
        radioSources.add(new RadioSource("Lounge FM", "https://radio.mixnews.lv/995", "https://radio.mixnews.lv/995", "https://mixnews.lv/"));
        radioSources.add(new RadioSource("Lustīgs Radio", "https://stream.lustigsradio.lv/live", "https://stream.lustigsradio.lv/live", "https://www.lustigsradio.lv/"));
        radioSources.add(new RadioSource("Mix FM", "https://radio.mixnews.lv/MixFM", "https://radio.mixnews.lv/MixFM", "https://mixnews.lv/"));
        radioSources.add(new RadioSource("Nemiers", "https://live.radionemiers.lv/nemiers.aac", "https://live.radionemiers.lv/nemiers.aac", "https://nemiers.lv/"));
        radioSources.add(new RadioSource("Neon Club FM", "http://128.neonclub.lv:8005/;", "http://128.neonclub.lv:8005/;", "https://www.facebook.com/NEONCLUBRADIO/"));
        radioSources.add(new RadioSource("Nordic Beat Radio", "http://195.201.85.142:8049/stream", "http://195.201.85.142:8049/stream", "http://nordicbeatradio.com/"));
        radioSources.add(new RadioSource("Norma Radio", "http://80.232.245.141:8000/norma", "http://80.232.245.141:8000/norma", "http://www.normaradio.lv/"));
        radioSources.add(new RadioSource("Pieci Atklājumi", "https://live.pieci.lv/live5-hq.aac", "https://live.pieci.lv/live5-hq.aac", "http://atklajumi.pieci.lv/"));
        radioSources.add(new RadioSource("Pieci Hiti", "https://live.pieci.lv/live17-hq.aac", "https://live.pieci.lv/live17-hq.aac", "http://hiti.pieci.lv/"));
        radioSources.add(new RadioSource("Pieci Latvieši", "https://live.pieci.lv/live7-hq.aac", "https://live.pieci.lv/live7-hq.aac", "http://latviesi.pieci.lv/"));
        radioSources.add(new RadioSource("Pieci Rīti", "https://live.pieci.lv/live11-hq.aac", "https://live.pieci.lv/live11-hq.aac", "http://riti.pieci.lv/"));
        radioSources.add(new RadioSource("Radio 7", "http://stream.radio7.lv:8024/Radio7", "http://stream.radio7.lv:8024/Radio7", "http://radio7.lv/"));
        radioSources.add(new RadioSource("Radio Baltkom", "https://radio.mixnews.lv/baltkom", "https://radio.mixnews.lv/baltkom", "https://mixnews.lv/"));
        radioSources.add(new RadioSource("Radio ENERGY.LV", "http://www.radioenergy.lv:8000/", "http://www.radioenergy.lv:8000/", "http://www.radioenergy.lv/"));
        radioSources.add(new RadioSource("Radio ENERGY.LV - Russian", "http://www.radioenergy.lv:9000/", "http://www.radioenergy.lv:9000/", "http://www.radioenergy.lv/"));
        radioSources.add(new RadioSource("Radio Marija Latvija", "http://dreamsiteradiocp2.com:8046/stream", "http://dreamsiteradiocp2.com:8046/stream", "http://www.rml.lv/"));
        radioSources.add(new RadioSource("Radio Merkurs", "http://89.201.5.115:8000/;", "http://89.201.5.115:8000/;", "http://www.radiomerkurs.lv/"));
        radioSources.add(new RadioSource("Radio NABA", "http://nabamp0.latvijasradio.lv:8016/;", "http://nabamp0.latvijasradio.lv:8016/;", "http://www.naba.lv/"));
        radioSources.add(new RadioSource("Radio PIK 100 FM", "http://91.90.255.85:8000/01", "http://91.90.255.85:8000/01", "https://pik.lv/"));
        radioSources.add(new RadioSource("Radio Skonto", "http://skonto.datucentrs.eu/mp3", "http://skonto.datucentrs.eu/mp3", "https://radioskonto.lv/"));
        radioSources.add(new RadioSource("Radio Skonto PLUS", "https://stream.radioskontoplus.lv:8443/st128", "https://stream.radioskontoplus.lv:8443/st128", "https://radioskontoplus.lv/"));
        radioSources.add(new RadioSource("Radio SWH", "https://live.radioswh.lv:8443/swhmp3", "https://live.radioswh.lv:8443/swhmp3", "https://radioswh.lv/"));
        radioSources.add(new RadioSource("Radio SWH Gold", "https://live.radioswh.lv:8443/goldmp3", "https://live.radioswh.lv:8443/goldmp3", "https://radioswhgold.lv/"));
        radioSources.add(new RadioSource("Radio SWH LV", "https://live.radioswh.lv:8443/swh_lv", "https://live.radioswh.lv:8443/swh_lv", "https://radioswhlv.lv/"));
        radioSources.add(new RadioSource("Radio SWH Rock", "https://live.radioswh.lv:8443/rockmp3", "https://live.radioswh.lv:8443/rockmp3", "https://radioswhrock.lv/"));
        radioSources.add(new RadioSource("Radio SWH Spin", "https://live.radioswh.lv:8443/spinmp3", "https://live.radioswh.lv:8443/spinmp3", "https://radioswhspin.lv/"));
        radioSources.add(new RadioSource("Radio SWH+", "https://live.radioswh.lv:8443/plusmp3", "https://live.radioswh.lv:8443/plusmp3", "https://radioswhplus.lv/"));
        radioSources.add(new RadioSource("Radio TEV", "http://stream.radiotev.lv:8002/radiov", "http://stream.radiotev.lv:8002/radiov", "https://www.radiotev.lv/"));
        radioSources.add(new RadioSource("RadioNSM", "http://stream.radionsm.net:8000/radionsm.mp3", "http://stream.radionsm.net:8000/radionsm.mp3", "http://radionsm.net"));
        radioSources.add(new RadioSource("Relax FM", "http://81.198.70.75:8000/02", "http://81.198.70.75:8000/02", "https://relaxfm.lv/"));
        radioSources.add(new RadioSource("Rietumu Radio FM 105,8", "https://ample-05.radiojar.com/zv4vahasgnzuv.m4a", "https://ample-05.radiojar.com/zv4vahasgnzuv.m4a", "https://rietumuradio.lv/"));
        radioSources.add(new RadioSource("Schlager Time Radio", "http://schlagers.org:8760/;", "http://schlagers.org:8760/;", "https://www.schlagers.org/"));
        radioSources.add(new RadioSource("Star Fm", "http://starfm.live.advailo.com/audio/mp3/icecast.audio", "http://starfm.live.advailo.com/audio/mp3/icecast.audio", "http://starfm.skaties.lv/"));
        radioSources.add(new RadioSource("Talsi Lounge", "http://radio.kuums.lv:5555/;", "http://radio.kuums.lv:5555/;", "http://radio.kuums.lv/"));
        radioSources.add(new RadioSource("Talsi Remix", "http://radio.kuums.lv:5555/", "http://radio.kuums.lv:5555/", "http://radio.kuums.lv/"));
        radioSources.add(new RadioSource("TLIG Radio", "https://stream.galaxywebsolutions.com/proxy/tligradio_lv?mp=/stream", "https://stream.galaxywebsolutions.com/proxy/tligradio_lv?mp=/stream", "https://tligradio.org/lv"));
        radioSources.add(new RadioSource("TOPradio", "http://195.13.200.164:8000/;", "http://195.13.200.164:8000/;", "https://topradio.lv/"));
        radioSources.add(new RadioSource("XO.FM", "https://live.xo.fm/xofm128", "https://live.xo.fm/xofm128", "https://xo.fm/"));
        radioSources.add(new RadioSource("Авторадио", "https://live.relaxfm.lv/03", "https://live.relaxfm.lv/03", "https://avtoradio.lv/"));
        radioSources.add(new RadioSource("Ретро FM Рига (Retro FM)", "https://live.retrofm.lv/retrofmlatvia", "https://live.retrofm.lv/retrofmlatvia", "http://retrofm.lv/"));

        return MyApplication.getAppComponent().insertAll(radioSources);
    }

    /**
     * Sources whose recommended column is 1, ordered by name; use comparatorByRecommendedPosition
     * to sort them by position.
     */
    public static List<RadioSource> loadRecommended() {
        return queryRadioSources("recommended = ?",
                new String[]{"1"}, "name");
    }
}
