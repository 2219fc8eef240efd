package com.solmebex.picturelocker.iosstyle.lockscreen.models;

/**
 * A photo chosen for one passcode key: the key's id (1 to 9, and 10 for key 0) and the file path
 * of its cropped image. Kept in a list stored as JSON under "list_path_image_saved".
 */
public class ImageSaveModel {
    private int idImage;
    private String pathImage;

    public ImageSaveModel(int idImage, String pathImage) {
        this.idImage = idImage;
        this.pathImage = pathImage;
    }

    public int getIdImage() {
        return idImage;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }
}
