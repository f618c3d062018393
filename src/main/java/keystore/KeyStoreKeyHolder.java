/*
 * Holds a key-store configuration, an algorithm parameter spec and a key pair for subclasses,
 * whose build method turns them into a result. loadKeyByAlias fills the key pair from the key
 * store type named by the config and returns this, so it can be chained before build.
 * parameterSpec is not set here.
 */
package keystore;

import com.huawei.wisesecurity.kfs.exception.KfsException;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import helpers.BaseOfferListUseCase;
import helpers.ContactStore;

import config.ComposableType;

public abstract class KeyStoreKeyHolder {
    public final ComposableType config;
    public AlgorithmParameterSpec parameterSpec;
    public PrivateKey privateKey;
    public PublicKey publicKey;

    public KeyStoreKeyHolder(ComposableType composableType) {
        this.config = composableType;
    }

    public abstract Object build();

    public KeyStoreKeyHolder loadKeyByAlias(String alias) throws KfsException {
        try {
            KeyStore keyStore = KeyStore.getInstance(this.config.getKeyStoreType());
            // A KeyStore must be loaded before getKey or getCertificate; passing null loads it
            // without an input stream.
            keyStore.load(null);
            // No password is supplied, so the key is read with a null one.
            Key key = keyStore.getKey(alias, null);
            // instanceof is false for null as well, so an alias with no key also fails with "bad
            // private key type".
            if (!(key instanceof PrivateKey)) {
                throw new KfsException("bad private key type");
            }
            this.privateKey = (PrivateKey) key;
            this.publicKey = keyStore.getCertificate(alias).getPublicKey();
            return this;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException e) {
            throw new KfsException(ContactStore.appendMessage(e, BaseOfferListUseCase.newBuilder("keystore get key with alias failed, ")));
        }
    }
}
