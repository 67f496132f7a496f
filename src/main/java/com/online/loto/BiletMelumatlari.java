package com.online.loto;

import android.widget.TextView;

/**
 * Plain holder for one ticket entry. Every field is a String and none is checked, so values keep
 * whatever form and nulls the caller passes.
 */
public class BiletMelumatlari {
    private String ad;
    private String soyad;
    private String mobil;
    private String mail1;
    private String bilet;
    private String point;
    private String tdate;
    private String tsaniyeolcen;
    private String tsaniye;
    // Leaves every field unset; the arguments are ignored.
    public BiletMelumatlari(String ad, String soyad, String mobil, String mail1, TextView ticketNumber, TextView point, TextView tdate,TextView tsaniyeolcen,TextView tsaniye) {
    }

    /**
     * Parameter order maps bilet to the ticket number, xal to point and zaman to tdate. Swapping
     * two String arguments still compiles, so callers must keep this order.
     */
    public BiletMelumatlari(String ad, String soyad, String mobil, String mail1, String bilet, String xal, String zaman,String saniyeolcen1,String saniye1) {
        this.ad=ad;
        this.soyad=soyad;
        this.mobil=mobil;
        this.mail1=mail1;
        this.bilet=bilet;
        this.point=xal;
        this.tdate=zaman;
        this.tsaniyeolcen=saniyeolcen1;
        this.tsaniye=saniye1;

    }

    public String getAd() {
        return ad;
    }
    public void setAd(String ad) {
        this.ad = ad;
    }
    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }
    public String getSoyad() {
        return soyad;
    }
    public void setMobil(String mobil) {
        this.mobil = mobil;
    }
    public String getMobil() {
        return mobil;
    }
    public void setMail1(String mail1) {
        this.mail1 = mail1;
    }
    public String getMail1() {
        return mail1;
    }
    /**
     * Accessor names follow the constructor's parameter names, not the fields: Xal and Zaman read
     * and write point and tdate.
     */
    public void setBilet(String bilet) {
        this.bilet = bilet;
    }
    public String getBilet() {
        return bilet;
    }
    public void setXal(String xal) {
        this.point = xal;
    }
    public String getXal() {
        return point;
    }
    public void setZaman(String zaman) {
        this.tdate = zaman;
    }
    public String getZaman() {
        return tdate;
    }
    public void setSaniyeolcen1(String saniyeolcen1) {
        this.tsaniyeolcen = saniyeolcen1;
    }
    public String getSaniyeolcen1() {
        return tsaniyeolcen;
    }
    public void setSaniye1(String saniye1) {
        this.tsaniye = saniye1;
    }
    public String getSaniye1() {
        return tsaniye;
    }
}
