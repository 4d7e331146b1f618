/*
 * Plain holder for one diary row, with every value kept as text.
 */
package com.tellavan.diario.xxiii.model;

/**
 * One diary day: title, text, creation date, mood state ("0" to "41") and last update date.
 */
public class Diary {

    long id;
    String titulo, texto, date, state, date_update;

    /**
     * Leaves every field null and id 0, for callers that fill it through setters.
     */
    public Diary() {
    }

    /**
     * Sets everything but id, which stays 0; AddDiaryActivity calls it with an empty update date.
     */
    public Diary(String titulo, String texto, String date, String state, String date_update) {
        this.titulo = titulo;
        this.texto = texto;
        this.date = date;
        // state holds a spinner position as text, such as "0" for the first mood row.
        this.state = state;
        this.date_update = date_update;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate_update() {
        return date_update;
    }

    public void setDate_update(String date_update) {
        this.date_update = date_update;
    }
}
