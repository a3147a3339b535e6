/*
 * Creates, reads and appends to text files through plain java.io streams, reporting problems on
 * standard output or as printed stack traces instead of throwing. To append, getText reads the
 * whole file into one string, and addText then rewrites the file with that string followed by the
 * new text. The read has to happen before the output stream truncates the file. Each String
 * overload wraps its path in a File and then works like the File form.
 */
package com.obdatix.commonlib.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * <p>
 * Title:FileUtil
 * </p>
 * <p>
 * Description: 文件操作类
 * </p>
 * 
 */
public class FileUtil
{

    /*
     * 换行符 propertyName and its typical values: line.separator Line
     * separator("\n" on UNIX) path.separator Path separator(":" on UNIX)
     * file.separator File separator("/" on UNIX)
     */
    public static final String NEXTLINE = System.getProperty("line.separator");

    /**
     * 新建文件，文件已存在时只打印提示
     * 
     * @param	filename 新建的文件名
     */
    public void createRecordText(String filename)
    {
        File f = new File(filename);

        // An existing file is left unchanged and only reported. If createNewFile throws an
        // IOException, for example because a parent directory is missing, the stack trace is
        // printed and the method returns normally.
        if (f.exists())
            System.out.print(f.toString() + " : 文件已存在");
        else
        {
            try
            {
                f.createNewFile();
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 新建文件，文件已存在时只打印提示
     * 
     * @param	f 文件
     */
    public void createRecordText(File f)
    {
        if (f.exists())
            System.out.print(f.toString() + " : 文件已存在");
        else
        {
            try
            {
                f.createNewFile();
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 追加字符串到文件
     * 
     * @param	f 文件
     * @param	textStr 保存的字符串
     */
    public void addText(File f, String textStr)
    {
        if (f.exists())
        {
            FileOutputStream fos = null;
            OutputStreamWriter osw = null;
            BufferedWriter bw = null;
            // The file is read before the output stream is opened, because opening it empties the
            // file, and the rewrite puts this text back. Example: a file holding "a\nb" with
            // textStr "c" becomes "a", NEXTLINE, "b", NEXTLINE, "c", since getText ends every line
            // with NEXTLINE.
            String oldInfo = getText(f);
            try
            {
                fos = new FileOutputStream(f);
                osw = new OutputStreamWriter(fos);
                bw = new BufferedWriter(osw);
                // oldInfo is null only when getText no longer finds the file.
                if (oldInfo != null)
                    bw.write(oldInfo, 0, oldInfo.length());
                // A null textStr throws NullPointerException here. Only IOException is caught, so
                // it propagates, but the finally block still closes the streams.
                bw.write(textStr, 0, textStr.length());
                bw.flush();
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            } finally
            {
                try
                {
                    // All three are null when the file could not be opened.
                    if (bw != null)
                    {
                        bw.close();
                        osw.close();
                        fos.close();
                    }
                } catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
        } else
        {
            System.out.println("找不到文件");
        }
    }

    /**
     * 追加字符串到文件
     * 
     * @param	f 文件
     * @param	textStr 保存的字符串
     */
    public void addText(String f, String textStr)
    {
        File file = new File(f);
        if (file.exists())
        {
            FileOutputStream fos = null;
            OutputStreamWriter osw = null;
            BufferedWriter bw = null;
            // Read before the stream opens for the same reason as in the File overload, since the
            // file is rewritten from the start.
            String oldInfo = getText(file);
            try
            {
                fos = new FileOutputStream(file);
                osw = new OutputStreamWriter(fos);
                bw = new BufferedWriter(osw);
                if (oldInfo != null)
                    bw.write(oldInfo, 0, oldInfo.length());
                bw.write(textStr, 0, textStr.length());
                bw.flush();
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            } finally
            {
                try
                {
                    // All three are null when the file could not be opened.
                    if (bw != null)
                    {
                        bw.close();
                        osw.close();
                        fos.close();
                    }
                } catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
        } else
        {
            System.out.println("找不到文件");
        }
    }

    /**
     * 读取字符串
     */
    public String getText(File f)
    {
        if (f.exists())
        {
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            String s = "";
            String tempStr = null;
            try
            {
                fis = new FileInputStream(f);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                // readLine strips "\n", "\r" or "\r\n", and each line is re-ended with NEXTLINE.
                // So an empty file gives "", and the last line gains a separator even if it had
                // none.
                while ((tempStr = br.readLine()) != null)
                {
                    s += tempStr + NEXTLINE;
                }
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            } finally
            {
                try
                {
                    if (br != null)
                    {
                        br.close();
                        isr.close();
                        fis.close();
                    }
                } catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
            return s;
        } else
        {
            System.out.println("找不到文件");

            // null means the file was not found, and the add methods test for it.
            return null;
        }
    }
}
