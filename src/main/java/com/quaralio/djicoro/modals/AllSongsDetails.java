/*
 * Holds one song as described by server JSON, with Gson mapping each annotated field to its
 * snake_case key, plus two playback-progress fields that no annotation maps. Being Serializable,
 * an instance can be passed whole between components. The two cover methods turn the image string
 * into a Bitmap by opening it through the ContentResolver.
 */
package com.quaralio.djicoro.modals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.Serializable;

public class AllSongsDetails implements Serializable {

    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;


    /**
     * The int songId is boxed into the Integer field, and the song argument becomes songUrl. Every
     * field not passed here (genre, album, counts, statuses) stays null or 0.
     */
    public AllSongsDetails(int songId, String songName, String artistName, String song, String image, String song_time) {
        this.songId = songId;
        this.songName = songName;
        this.artistName = artistName;
        this.songUrl = song;
        this.image = image;
        this.songTime = song_time;
    }

    @SerializedName("song_id")
    @Expose
    private Integer songId;
    @SerializedName("song_name")
    @Expose
    private String songName;
    @SerializedName("artist_name")
    @Expose
    private String artistName;
    @SerializedName("song_url")
    @Expose
    private String songUrl;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("genres_id")
    @Expose
    private String genresId;
    @SerializedName("album_id")
    @Expose
    private String albumId;
    @SerializedName("song_time")
    @Expose
    private String songTime;

    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;

    /**
     * fav_count, fav_status and fav_id are primitive ints, so a response lacking those keys leaves
     * 0 rather than null, unlike the Integer fields.
     */
    @SerializedName("fav_count")
    @Expose
    private int fav_count;

    @SerializedName("fav_status")
    @Expose
    private int fav_status;

    @SerializedName("fav_id")
    @Expose
    private int favid;

    public String getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(String playedCount) {
        this.playedCount = playedCount;
    }

    /**
     * Kept as a String, unlike share_count and inplaylist_count, so a caller needing a number must
     * parse it.
     */
    @SerializedName("played_count")
    @Expose
    private String playedCount;


    @SerializedName("share_count")
    @Expose
    private Integer shareCount;

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getInplaylistCount() {
        return inplaylistCount;
    }

    public void setInplaylistCount(Integer inplaylistCount) {
        this.inplaylistCount = inplaylistCount;
    }

    @SerializedName("inplaylist_count")
    @Expose
    private Integer inplaylistCount;

    public Integer getSip_Id() {
        return sip_Id;
    }

    public void setSip_Id(Integer sip_Id) {
        this.sip_Id = sip_Id;
    }

    @SerializedName("sip_id")
    @Expose
    private Integer sip_Id;

    public int getFav_status() {
        return fav_status;
    }

    /**
     * Returns the value just stored, so a caller can assign it and use it in one expression.
     */
    public int setFav_status(int fav_status) {
        this.fav_status = fav_status;
        return fav_status;
    }

    public int getFav_count() {
        return fav_count;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public int getFavid() {
        return favid;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }


    @SerializedName("total_likes")
    @Expose
    private Integer totalLikes;

    public Integer getSongId() {
        return songId;
    }

    public void setSongId(Integer songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGenresId() {
        return genresId;
    }

    public void setGenresId(String genresId) {
        this.genresId = genresId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getSongTime() {
        return songTime;
    }

    public void setSongTime(String songTime) {
        this.songTime = songTime;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }


    /**
     * Labels the output SongDetail and prints only the ids, names, URL, image, genre, album, time,
     * like status and total likes. Favourite, share, playlist and play counts and progress are not
     * shown.
     */
    @Override
    public String toString() {
        return "SongDetail{" +
                "songId=" + songId +
                ", songName='" + songName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", image='" + image + '\'' +
                ", genresId='" + genresId + '\'' +
                ", albumId='" + albumId + '\'' +
                ", songTime='" + songTime + '\'' +
                ", likeStatus=" + likeStatus +
                ", totalLikes=" + totalLikes +
                '}';
    }

    /**
     * Parses getImage() as a Uri and opens it read-only through the ContentResolver, so the image
     * string must be a URI a resolver can open, such as a content: or file: URI. A
     * FileNotFoundException is printed and yields null, while other exceptions propagate.
     * BitmapFactory also returns null when the bytes cannot be decoded.
     */
    public Bitmap getSmallCover(Context context) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        try {
            Uri fileUri = Uri.parse(getImage());
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(fileUri, "r");
            // openFileDescriptor can return null, in which case nothing is decoded and bitmap
            // stays null.
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Reads the cover the same way getSmallCover does, decoding the whole image through
     * decodeFileDescriptor with no options. A missing or undecodable image gives the same null
     * results.
     */
    public Bitmap getCover(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        try {
            Uri fileUri = Uri.parse(getImage());
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(fileUri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
