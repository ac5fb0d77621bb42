/*
 * Holds one records_table row as an immutable value: the constructor sets fifteen final fields
 * once, and equals, hashCode and toString cover all of them. The DAO builds instances from
 * cursors, passing columns in constructor parameter order, and reads the fields back when binding
 * inserts.
 */
package app.data.records.local;

import app.text.StringConcatUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RecordEntity {
    public final String recordId;
    public final String adresseLieu;
    public final int ardtLieu;
    public final int anneeTournage;
    public final double coordX;
    public final double coordY;
    public final String dateDebut;
    public final String dateFin;
    public final String idLieu;
    public final String nomProducteur;
    public final String nomRealisateur;
    public final String nomTournage;
    public final String typeTournage;
    public final double geoPointLat;
    public final double geoPointLon;

    /**
     * Parameter order differs from field declaration order; the DAO relies on this parameter
     * order, in which coord_y comes before coord_x.
     */
    public RecordEntity(String recordId,
                        String id_lieu,
                        String nom_tournage,
                        String nom_realisateur,
                        String nom_producteur,
                        int annee_tournage,
                        String date_debut,
                        String date_fin,
                        String adresse_lieu,
                        int ardt_lieu,
                        String type_tournage,
                        double coord_y,
                        double coord_x,
                        double                      geo_point_Lat,
                        double geo_point_Lon) {
        this.recordId = recordId;
        this.idLieu = id_lieu;
        this.nomTournage = nom_tournage;
        this.nomRealisateur = nom_realisateur;
        this.nomProducteur = nom_producteur;
        this.anneeTournage = annee_tournage;
        this.dateDebut = date_debut;
        this.dateFin = date_fin;
        this.adresseLieu = adresse_lieu;
        this.ardtLieu = ardt_lieu;
        this.typeTournage = type_tournage;
        this.coordY = coord_y;
        this.coordX = coord_x;
        this.geoPointLat = geo_point_Lat;
        this.geoPointLon = geo_point_Lon;
    }

    /**
     * Two entities are equal only when every field matches. Strings use a null-aware comparison,
     * ints use ==, and doubles use Double.compare, so two NaN values count as equal while 0.0 and
     * -0.0 do not, which agrees with Double.hashCode.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecordEntity) {
                RecordEntity other = (RecordEntity) obj;
                // recordId is compared first; a mismatch there skips the remaining checks and
                // falls through to false.
                if (Intrinsics.areEqual(this.recordId, other.recordId)) {
                    return Intrinsics.areEqual(this.idLieu, other.idLieu)
                            && Intrinsics.areEqual(this.nomTournage, other.nomTournage)
                            && Intrinsics.areEqual(this.nomRealisateur, other.nomRealisateur)
                            && Intrinsics.areEqual(this.nomProducteur, other.nomProducteur)
                            && this.anneeTournage == other.anneeTournage
                            && Intrinsics.areEqual(this.dateDebut, other.dateDebut)
                            && Intrinsics.areEqual(this.dateFin, other.dateFin)
                            && Intrinsics.areEqual(this.adresseLieu, other.adresseLieu)
                            && this.ardtLieu == other.ardtLieu
                            && Intrinsics.areEqual(this.typeTournage, other.typeTournage)
                            && Double.compare(this.coordY, other.coordY) == 0
                            && Double.compare(this.coordX, other.coordX) == 0
                            && Double.compare(this.geoPointLat, other.geoPointLat) == 0
                            && Double.compare(this.geoPointLon, other.geoPointLon) == 0;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in constructor order as h = h * 31 + fieldHash, using 0 for a null String,
     * and int arithmetic wraps on overflow. For example, if recordId hashed to 5 and idLieu to 7,
     * the first two steps would give 5 * 31 + 7 = 162. Every field compared in equals is included,
     * so equal entities hash alike.
     */
    public int hashCode() {
        String str = this.recordId;
        int hashCode = ((((((((((((((str != null ? str.hashCode() : 0) * 31
                + (this.idLieu != null ? this.idLieu.hashCode() : 0)) * 31
                + (this.nomTournage != null ? this.nomTournage.hashCode() : 0)) * 31
                + (this.nomRealisateur != null ? this.nomRealisateur.hashCode() : 0)) * 31
                + (this.nomProducteur != null ? this.nomProducteur.hashCode() : 0)) * 31
                + this.anneeTournage) * 31
                + (this.dateDebut != null ? this.dateDebut.hashCode() : 0)) * 31
                + (this.dateFin != null ? this.dateFin.hashCode() : 0)) * 31
                + (this.adresseLieu != null ? this.adresseLieu.hashCode() : 0)) * 31
                + this.ardtLieu) * 31
                + (this.typeTournage != null ? this.typeTournage.hashCode() : 0)) * 31
                + Double.hashCode(this.coordY)) * 31
                + Double.hashCode(this.coordX)) * 31
                + Double.hashCode(this.geoPointLat)) * 31
                + Double.hashCode(this.geoPointLon);

        return hashCode;
    }

    /**
     * Lists every field in constructor order, labelled with the snake_case column names rather
     * than the Java field names.
     */
    public String toString() {
        return StringConcatUtils.newStringBuilder("RecordEntity(recordId=").append(this.recordId).append(", id_lieu=").append(this.idLieu).append(", nom_tournage=").append(this.nomTournage).append(", nom_realisateur=").append(this.nomRealisateur).append(", nom_producteur=").append(this.nomProducteur).append(", annee_tournage=").append(this.anneeTournage).append(", date_debut=").append(this.dateDebut).append(", date_fin=").append(this.dateFin).append(", adresse_lieu=").append(this.adresseLieu).append(", ardt_lieu=").append(this.ardtLieu).append(", type_tournage=").append(this.typeTournage).append(", coord_y=").append(this.coordY).append(", coord_x=").append(this.coordX).append(", geo_point_Lat=").append(this.geoPointLat).append(", geo_point_Lon=").append(this.geoPointLon).append(")").toString();
    }
}
