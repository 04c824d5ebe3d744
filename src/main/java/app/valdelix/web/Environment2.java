/*
 * Lists the server environments. Each constant's constructor decrypts its own settings string,
 * splits it on ';', and takes the first four fields as a numeric id, a key, a URL scheme and a
 * host. getBaseUrl joins the scheme and host into a base address.
 */
package app.valdelix.web;

import app.ads.AesPrefsCrypto;

public enum Environment2 {
    RELEASE(17),
    STAGING(6),
    DEVELOP(9),
    SANDBOX(11),
    LOCALDOCK(19);

    public final int id;
    public final String key;
    public final String scheme;
    public final String host;

    /**
     * The string is picked by code. Codes 6, 9, 11 and 19 have their own strings, and any other
     * code, including RELEASE's 17, takes the first string.
     */
    Environment2(int code) {
        // Each environment's settings are stored encrypted and split on ';'.
        String[] parts = AesPrefsCrypto.decryptAesGcm("niamod/vne",
                code != 6
                ? code != 9
                ? code != 11
                ? code != 19
                ? "17230FDFCA249B371B23CFE9-2560FB410E3CF6292DDAA44D245776F464C32CFA7B5817E053CCB5F7EB6171BE41F01881C42AC5478B9704BF948F35D3"
                : "DFAAAB63B56FC279EA673653-F44DD6A1A7FB0B95975DEC21A44917F798926EA3F071339FBCA275A112BF84D82836DE85B42060C91F1B7EB19EED146E"
                : "AFF2058B2FFE7508E9CED98D-7AAC0CA3755848C5036459A1283F0DFAE2509E6F0F3116BD71A4AFE001B7BA267BCCD46EC30A013E9260A0B95DDCC01F6890CE85"
                : "789B49BE90463142B7F5FD3B-8E2495622AFC9AA85D89E179A936999A5D1A6986E2A4C7E70F0C00435FB5303BD47C11CAC257BB072C6A8439122B17E31540928B5868B32426"
                : "0212835FDB12EB0641124C49-7D3B36BC73FD0BBB11A4A3EDAB1269D75CE7A8BA825A0CFE87F2744680C060502559CBA8EA5B3705FDF2EF49EF6444DC47598A0B9C16CA3508")
                .split(";");
        // A non-numeric first field or fewer than four fields throws here, inside enum
        // initialization, so the whole enum fails to load.
        this.id = Integer.parseInt(parts[0]);
        this.key = parts[1];
        this.scheme = parts[2];
        this.host = parts[3];
    }

    public final String getBaseUrl() {
        return this.scheme + "://" + this.host;
    }
}
