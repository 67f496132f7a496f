package com.online.loto;

/**
 * Plain holder for one message sent from Main6Activity. The getters name the children that the
 * database stores.
 */
public class Mesajbolmesi {
    private String mesaj;
    private String ad;
    private String nomre;
    private String mail;

    /**
     * The message comes first, then name, phone and mail, as Main6Activity passes them.
     */
    public Mesajbolmesi(String mesaj, String ad, String nomre, String mail) {
        this.mesaj = mesaj;
        this.ad = ad;
        this.nomre = nomre;
        this.mail = mail;
    }

    /**
     * Getter names become the stored child names, so renaming one breaks the message test's
     * expected map.
     */
    public String getMesaj() {
        return mesaj;
    }
    public String getAd() {
        return ad;
    }
    public String getNomre() {
        return nomre;
    }
    public String getMail() {
        return mail;
    }
}
