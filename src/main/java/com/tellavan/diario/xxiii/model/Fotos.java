/*
 * Plain holder for one photo row; the image itself stays on disk and only its path is kept here.
 */
package com.tellavan.diario.xxiii.model;

/**
 * One saved photo: the image's file path, its description and the date it was added.
 */
public class Fotos {

    long id;
    /**
     * image is an absolute file path, as AddFotosActivity writes it and AdapterFotos reads it
     * through new File.
     */
    String image, description, fecha;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
