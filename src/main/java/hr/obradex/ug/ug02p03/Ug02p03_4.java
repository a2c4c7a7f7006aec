/*
 * Shows a small search dialog on behalf of a Ug02p03 parent window. The constructor takes seven
 * context values from args, loads settings through IniXml and opens its own JDBC connection. It
 * then lays out one masked text field with OK, Clear and Help buttons. On OK the typed term
 * becomes an SQL condition fragment stored in parent.sql_where, parent.pomrefresh() is called, and
 * the dialog closes its connection and disposes itself.
 */
package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ug02p03_4 extends MyJFrame implements ActionListener{

    public String w_prghelp             = "Ug02p03_4";
    public String helpDirectory         = "";
    public String databaseDirectory     = "";
    public String sNameOfPdf            = "";
    public String acrobatpath           = "";
    public String pdfDirectory          = "";
    public String dbDriver              = "";
    public String dbUrl                 = "";
    public String dbUser                = "";
    public String dbPassword            = "";
    /**
     * Opened in the constructor and closed by windowClosing or the OK handler; if opening fails it
     * stays null, and the later close() throws a NullPointerException that the surrounding catch
     * prints.
     */
    public Connection con;
    public String p_poduzece            = "0";
    public String p_nivo                = "0";
    public String p_skladiste           = "0";
    public String p_trgovina            = "0";
    public String p_godina              = "0";
    public String p_status              = "0";
    public String p_operater            = "";

    JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_opis;
    Ug02p03_4 frame;
    Ug02p03 parent;

    /**
     * args must hold at least seven entries, in this order, or an ArrayIndexOutOfBoundsException
     * is thrown; ParseException comes from building the MaskFormatter.
     */
    public Ug02p03_4(String args[],Ug02p03 prnt) throws ParseException {
        super.setTitle(Fun.Convert("Tra`enje vrste sati po nazivu"));
        setSize(450, 150);

        frame = this;
        parent = prnt;

        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failed load is only printed, and the setting reads below still run.
        try {
            IniXml.IniXml();    
        } catch (Exception ep) {
               ep.printStackTrace();
        }  

        // Each setting is read with "N/A" passed as the fallback value.
        helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver            = IniXml.opcije.get("dbDriver","N/A");
        dbUrl               = IniXml.opcije.get("dbUrl","N/A");
        dbUser              = IniXml.opcije.get("dbUser","N/A");
        dbPassword          = IniXml.opcije.get("dbPassword","N/A");

        try    {               
            String databaseDriverName = dbDriver;
            // The driver class is loaded before DriverManager.getConnection; any failure in either
            // step is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter() 
        {     
           // The connection is closed here when the window's close button is used; the OK path
           // closes it itself before disposing the frame.
           public void windowClosing (WindowEvent e) 
           {
                try    {
                    con.close();
                  }
                  catch(Exception sqle)
                  {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
           }
        });        

        // Each '*' accepts any character, and unfilled positions hold the formatter's placeholder,
        // a space by default, which is why the OK handler trims getText().
        MaskFormatter f_naziv = new MaskFormatter("**************************************************"); 
        w_opis = new JFormattedTextField(f_naziv);        
        w_opis.setValue(new String(""));
        JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
        l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText(Fun.Convert("Naziv vrste sati"));
        w_opis.setColumns(20);
        w_opis.requestFocus();

        // A single space rather than an empty string keeps the label's height in the layout; OK
        // resets it to " " the same way.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);        
        wcancel.setMnemonic(KeyEvent.VK_C);        
        whelp.setMnemonic(KeyEvent.VK_H);        

        wok.addActionListener      
        (
            new ActionListener() 
            {                
                public void actionPerformed(ActionEvent e) 
                {
                    	poruka.setText(" ");
                    	// "0" clears the filter, a number searches by code, anything else by name
                    	if (w_opis.getText().trim().compareTo("0") == 0)	{
                        	parent.sql_where = " ";
                    	} else {
                    	    // Anything that does not parse as an int falls back to 0 and so to the
                    	    // name search; "00" also parses to 0 and searches names for "00".
                    	    int sifv = 0;
                    	    try {
                    	        sifv=Integer.parseInt(w_opis.getText().trim());
                    	    } catch (Exception e1) {
                    	        sifv = 0;
                    	    }
                    	    if (sifv != 0)   {
                        		// Worked example: input "12" gives " and sifvrsat = 12"; "-5"
                        		// gives " and sifvrsat = -5".
                        		parent.sql_where = " and sifvrsat = " + sifv;
                            } else  {
                        		// Worked example: "abc" gives " and UPPER(nazsat) like '%ABC%'",
                        		// and "o'b" gives "like '%O''B%'" because each single quote is
                        		// doubled; empty input gives "like '%%'", which matches every
                        		// non-null name.
                        		parent.sql_where = " and UPPER(nazsat) like " + "'%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
                            }
                    	}

                    	// The refresh runs while this dialog's connection is still open, before it
                    	// is closed and the frame disposed.
                    	parent.pomrefresh();

                    	// dispose() does not fire windowClosing, so this path has to close the
                    	// connection itself.
                    	try {
                    	    con.close();
                    	} catch (Exception sqle) {
                    	    sqle.printStackTrace();
                    	}
                    	frame.setVisible(false);
                    	frame.dispose();
                }
            }
        );

        wcancel.addActionListener      
        (
            new ActionListener() 
            {                 
                public void actionPerformed(ActionEvent e) 
                {   
                }
            }
        );

        whelp.addActionListener
        (
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent event) 
                {   
                    // With helpDirectory "N/A" after a failed settings load, the path becomes
                    // "N/A/Ug02p03_4.pdf"; it is passed to Fun.run as a one-element array.
                    String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"}; 
                    try
                    {
                        Fun.run(ppp);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        );

        JPanel por = new JPanel();
        // A GridLayout with a single cell stretches the message label over the whole 590×20 panel.
        por.setLayout(new GridLayout());    
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));    

        // Each name must match a key given to textControlsPane.add below. The label sits 20px from
        // the top and 60px from the left, and the field starts 20px right of it and ends 20px from
        // the right edge. The buttons form a row 8px above the bottom, with OK ending 20px left of
        // centre and Clear and Help following at 4px gaps. The centred message panel sits 4px
        // above them.
        String[] constraints = {      "l_opis.top=form.top+20",
                                      "l_opis.left=form.left+60",
                                      "w_opis.top=l_opis.top",
                                      "w_opis.left=l_opis.right+20",
                                      "w_opis.right=form.right-20",
                                      "por.bottom=wcancel.top-4",
                                      "por.hcenter=form.hcenter",
                                      "wok.bottom=form.bottom-8",
                                      "wok.right=form.hcenter-20",
                                      "wcancel.bottom=wok.bottom",
                                      "wcancel.top=wok.top",
                                      "wcancel.left=wok.right+4",
                                      "whelp.bottom=wcancel.bottom",
                                      "whelp.top=wcancel.top",
                                      "whelp.left=wcancel.right+4"
                                  };

        XmFormLayout mfm = new XmFormLayout (constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout (mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        textControlsPane.add("l_opis",l_opis);
        textControlsPane.add("w_opis",w_opis); 
        textControlsPane.add("por",por);         
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);

        setContentPane(textControlsPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * The extra Ug02p03 parameter means this is not the JVM's main(String[]) entry point; it is a
     * launcher that builds the dialog for a parent and shows it.
     */
    public static void main(String args[],Ug02p03 prnt) throws ParseException
    {
        Ug02p03_4 fr = new Ug02p03_4(args,prnt);
        fr.setVisible(true);
    }
}
