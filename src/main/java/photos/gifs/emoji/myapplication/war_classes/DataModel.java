package photos.gifs.emoji.myapplication.war_classes;

/**
 * One asset file: the assets folder it is in and its file name.
 */
public class DataModel {

    private String dirName;
    private String imageName;

    public DataModel(String dirName, String imageName) {
        this.dirName = dirName;
        this.imageName = imageName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getImageName() {
        return imageName;
    }
}
