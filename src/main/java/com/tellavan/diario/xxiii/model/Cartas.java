/*
 * Plain holder for one letter row, filled by the add and edit screens and passed to DataBase.
 */
package com.tellavan.diario.xxiii.model;

/**
 * One letter: its recipient, its content and the date it was written.
 */
public class Cartas {

    /**
     * Stays 0 until set; AddCartaActivity never sets it.
     */
    long id;
    String destinatario, contenido, date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
