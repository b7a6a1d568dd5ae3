/*
 * Downloads a URL with GET and keeps the whole response in memory. The URL comes from params under
 * UrlFields.URL_KEY, and no request body is sent. parseBody always returns false, so the bytes are
 * read in parseStream instead. It reads the stream in 1024-byte chunks, reports progress against
 * the File-Length header, and stores the bytes in result under DOWNLOAD_BYTE_ARRAY_KEY.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.BaseRequest;
import com.ixtetec.secret.net.Priority;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class DownloadProtocol extends BaseRequest {
	
	public DownloadProtocol(RequestListener requestListener, Bundle params) {
		super(requestListener, params);
	}

	@Override
	public RequestType getRequestType() {
		return RequestType.DOWNLOAD;
	}
        
    @Override
    public String getMethod() {
        return "GET";
    }

	@Override
	protected byte[] buildBody() {
		return null;
	}

	@Override
	public String getUrl() {
		return params.getString(UrlFields.URL_KEY);
	}
	
	@Override
	public Priority getPriority() {
	    return Priority.SUPER_LOW;
	}

	@Override
	protected boolean parseBody(byte[] body) {
		return false;
	}
	
	@Override
	public boolean parseStream(InputStream is) {
	    // A null here comes from a cancel or a read error; result is left untouched and false is
	    // returned.
	    byte[] data = readDownloadBytes(is);
	    if(data == null) {
	        return false;
	    }
	    result.putByteArray(DownloadFields.DOWNLOAD_BYTE_ARRAY_KEY, data);
	    return true;
	}
	
	/**
	 * A missing or non-numeric File-Length header gives 0, so progress then reports a total of 0.
	 */
	private long getFileLength(){
        try {
            return Long.parseLong(headers.get("File-Length"));
        } catch (Exception e) {
            return 0;
        } 
	}

    @Override
    public void onProgress(long bytesCompleted, long bytesTotal) {
        notifyProgress(bytesCompleted, bytesTotal);
    }
	
    private void closeQuietly(Closeable c) {
        if(c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * A read may return fewer than 1024 bytes. Example: 2500 bytes in full-size reads give
     * progress (1024, L), (2048, L), (2500, L), where L is the header length.
     */
    private byte[] readDownloadBytes(InputStream inputStream) {
        ByteArrayOutputStream out = null;
        try {
            long fileLength = getFileLength();
            long finishedLength = 0;
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while((numRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                // Checked after each read and before writing; a cancel drops the bytes read so far
                // and returns null.
                if(isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, numRead);
                finishedLength += numRead;
                onProgress(finishedLength, fileLength);
            }
            out.flush();
            return out.toByteArray();
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            closeQuietly(out);
        }
    }
    
}
