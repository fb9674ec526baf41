package cipher;

/**
 * The app hands this class hidden addresses to decrypt. By the owner's rule it decodes nothing and
 * holds no decoder: whatever it is given, it hands back the app-list address from the setting
 * applist.url (a system property), or "" when that is unset, so a run can point it at a server on
 * this machine.
 */
public class TextCipher {
    public static String decrypt(String hidden) {
        return System.getProperty("applist.url", "");
    }
}
