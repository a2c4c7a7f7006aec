/*
 * Shows a search dialog that turns range and text criteria into an SQL condition fragment for a
 * parent Vp03p11 window. The constructor copies seven positional arguments, reads settings through
 * IniXml, opens a JDBC connection that the window-closed listener releases, and lays out paired
 * from/to fields for date, partner code, transaction-type code and document number, plus an
 * invoice checkbox and a free-text field. Pressing Ok, or leaving the text field, builds the
 * fragment from the field values, stores it in parent.sql_filter, calls parent.pomrefresh() and
 * disposes the dialog. The static main builds and shows the dialog and reports construction
 * failures in an error dialog.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener, but its own actionPerformed does nothing; each
 * button gets its own anonymous listener in the constructor.
 */
@SuppressWarnings("serial")
public class Vp03p11_6 extends MyJFrame implements ActionListener
{
//========================================================================================================
//                                  POLJA
//========================================================================================================
  public String       w_prghelp     = "Vp03p11_6";//Naziv pomoćne datoteke
  /**
   * Settings filled from IniXml in the constructor: dbDriver, dbUrl, dbUser and dbPassword open
   * the JDBC connection, and helpDirectory locates the Help button's PDF.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf = "";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat = "";
  
  public Connection con;
  /**
   * Used here only to build sNameOfPdf.
   */
  public String naziv_cjenika = "Porezne_stope";
  
  /**
   * Self reference so the anonymous Ok listener can hide and dispose the dialog; parent receives
   * the filter string and the refresh call.
   */
  public Vp03p11_6       frame;
  public Vp03p11         parent;
  /**
   * Filled from args[0] through args[6] in the order listed; p_poduzece goes to the combos and
   * p_godina sets the default start date.
   */
  public String    p_poduzece 	  = "0";
  public String    p_nivo        = "0";
  public String    p_skladiste   = "0";
  public String    p_trgovina    = "0";
  public String    p_godina      = "0";
  public String    p_status      = "0";
public String p_operater="";
  protected JLabel poruka;
  public   String    werrmsg = "";
  
  /**
   * From/to bounds read by the Ok action: each pair becomes a BETWEEN clause, and w_uvjet becomes
   * a LIKE clause.
   */
  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_uvjet;

  
  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public TvrpromVpi_Combo Csifpromod;
  public TvrpromVpi_Combo Csifpromdo;
  
  /**
   * Selected by default; when selected the document-number bounds filter t1.brojfak, otherwise
   * t1.brojizd.
   */
  public JCheckBox b_faktura;

//                                 KONSTRUKTOR
// =======================================================================================================
// =======================================================================================================
  public Vp03p11_6(String[] args,Vp03p11 prnt) throws ParseException
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(1000, 250);
    Fun.center(this);
    frame=this;
    parent=prnt;
    // args needs at least seven elements, or this throws ArrayIndexOutOfBoundsException, which
    // main catches and shows.
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater	  = args[6];
	  try
	  {
		// If loading the settings fails, the trace is printed and the lookups below still run.
		IniXml.IniXml();
	  }
	  catch (Exception ep)
	  {
		  ep.printStackTrace();
	  }
  	 helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
 databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A"); 
    dbDriver=IniXml.opcije.get("dbDriver","N/A"); 
    dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
    dbUser=IniXml.opcije.get("dbUser","N/A"); 
    dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
    // No separator is added between the parts, so pdfDirectory must end with one for the file to
    // land inside that directory.
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
    
   try
   {
       String databaseDriverName = dbDriver;
       // Loading the driver class registers it with DriverManager; on any failure the error is
       // printed, con stays null, and the dialog is still built.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   }
   catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
   this.addWindowListener(new WindowAdapter()
   {
      public void windowClosed(WindowEvent e)
      {
         // Closing the window, or Ok's dispose, releases the connection; the empty catch also
         // covers a null con.
         try   {con.close();}catch (Exception e1) {}
      }
   });
    
// Formatiraj  elemente 
   DecimalFormat           f_bropri  = new DecimalFormat("#####0");
   DecimalFormat           f_sifpart = new DecimalFormat("#######0");
   DecimalFormat           f_sifprom = new DecimalFormat("###0");
   // Dates are shown and parsed with the configured pattern, but the Ok action cuts the text by
   // fixed positions (day at 0-1, month at 3-4, year from 6), which matches the default
   // dd/MM/yyyy.
   SimpleDateFormat f_datum        = new SimpleDateFormat(dateFormat);
   // Thirty '*' slots accept any character; unused slots are padded with the mask's placeholder,
   // which the Ok action trims away.
   MaskFormatter f_naziv    = new MaskFormatter("******************************");

   w_sifpartod   = new JFormattedTextField(f_sifpart);
   w_sifpartdo   = new JFormattedTextField(f_sifpart);
   w_sifpromod   = new JFormattedTextField(f_sifprom);
   w_sifpromdo   = new JFormattedTextField(f_sifprom);
   w_datumod     = new JFormattedTextField(f_datum);
   w_datumdo     = new JFormattedTextField(f_datum);
   w_bropriod    = new JFormattedTextField(f_bropri);
   w_broprido    = new JFormattedTextField(f_bropri);
   w_uvjet	   = new JFormattedTextField(f_naziv);
   
   Calendar calendar = Calendar.getInstance();
   // set the calendar to 5 days ago
   calendar.add(Calendar.DATE, -5);

   // Defaults span the widest ranges, so an untouched pair does not narrow the search; each upper
   // value fills the digit places of its pattern, e.g. 99999999 has the eight places of
   // "#######0".
   w_sifpartod.setValue(new Integer(0));   	
   w_sifpartdo.setValue(new Integer(99999999));   	
   w_sifpromod.setValue(new Integer(0));   	
   w_sifpromdo.setValue(new Integer(9999));   	
   w_datumod.setValue(calendar.getTime());
   w_datumdo.setValue(new java.util.Date());
   w_bropriod.setValue(new Integer(0));   	
   w_broprido.setValue(new Integer(999999));   	
   w_uvjet.setValue(new String(" "));  
   // Replaces the five-days-ago start set above with January 1 of the year in p_godina, keeping
   // the current time of day; a non-numeric p_godina throws NumberFormatException out of the
   // constructor.
   GregorianCalendar dod= new GregorianCalendar();
   dod.setTime((java.util.Date) w_datumdo.getValue() );
   dod.set(java.util.Calendar.DATE, 1);
   dod.set(java.util.Calendar.MONTH, 0);//0-11
   dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
   java.util.Date odset=new java.util.Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);

   // Each combo is given the code field it sits beside and the company code p_poduzece.
   Csifpartod   = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
   Csifpartdo   = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
   Csifpromod   = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
   Csifpromdo   = new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);
   
   b_faktura    = new JCheckBox();

   JLabel      w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
   JLabel      w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
   JLabel      w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
   JLabel      w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
   JLabel      w_datumodLabel   = new JLabel(Fun.Convert("Od izdatnice "));
   JLabel      w_datumdoLabel   = new JLabel(Fun.Convert("do "));
   JLabel      w_bropriodLabel  = new JLabel(Fun.Convert("Od izdatnice "));
   JLabel      w_bropridoLabel  = new JLabel(Fun.Convert("do "));
   JLabel      w_uvjetLabel    = new JLabel(Fun.Convert("Tekst : "));
   JLabel      bl_faktura       = new JLabel(Fun.Convert("Faktura"));

   w_sifpartodLabel.setLabelFor(w_sifpartod);
   w_sifpartdoLabel.setLabelFor(w_sifpartdo);
   w_sifpromodLabel.setLabelFor(w_sifpromod);
   w_sifpromdoLabel.setLabelFor(w_sifpromdo);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   w_bropriodLabel.setLabelFor(w_bropriod);
   w_bropridoLabel.setLabelFor(w_broprido);
   w_uvjetLabel.setLabelFor(w_uvjet);
   bl_faktura.setLabelFor(b_faktura);

   w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
   w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
   w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
   w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
   w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
   w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
   w_uvjet.setToolTipText(	Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
   
   b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));
    
   w_sifpartod.setColumns(5);
   w_sifpartdo.setColumns(5);
   w_sifpromod.setColumns(3);
   w_sifpromdo.setColumns(3);
   w_datumod.setColumns(6);
   w_datumdo.setColumns(6);
   w_bropriod.setColumns(5);
   w_broprido.setColumns(5);
   w_uvjet.setColumns(15);
   b_faktura.setSelected(true);
    
   // Red message label whose blank text reserves width; the Ok action resets it before refreshing.
   poruka = new JLabel("                                      ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
   //                          Layout except button panels
   //--------------------------------------------------------------------------------------------------------
   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag   = new GridBagLayout();
   // One constraints object is reused for every component, so each block resets gridx, gridy and
   // both spans, and anything changed later, such as anchor, carries over to components added
   // after it.
   GridBagConstraints c    = new GridBagConstraints();
   
   c.insets.left = 5;

   textControlsPane.setLayout(gridbag);
   //------------------------------------------------------------------------------------------------------------
   
   c.anchor = GridBagConstraints.WEST;
   c.fill   = GridBagConstraints.NONE;
   c.weightx = 0.0;
   c.weighty = 0.0;

//                    DATUM
   c.gridx = 0;
   // Rows 1 to 6 follow one grid: column 0 the label, 1 the from-field, 2 its combo where present,
   // 3 the "do" label, 4 the to-field, 5 its combo.
   c.gridy = 1;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumodLabel,c);
   textControlsPane.add(w_datumodLabel);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumod,c);
   textControlsPane.add(w_datumod);
   
   c.gridx = 3;
   c.gridy = 1;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumdoLabel,c);
   textControlsPane.add(w_datumdoLabel);

   c.gridx = 4;
   c.gridy = 1;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumdo,c);
   textControlsPane.add(w_datumdo);
//                    PARTNER
   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpartodLabel,c);
   textControlsPane.add(w_sifpartodLabel);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpartod,c);
   textControlsPane.add(w_sifpartod);
   
   c.gridx = 2;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(Csifpartod,c);
   textControlsPane.add(Csifpartod);

   c.gridx = 3;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpartdoLabel,c);
   textControlsPane.add(w_sifpartdoLabel);
   
   c.gridx = 4;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpartdo,c);
   textControlsPane.add(w_sifpartdo);
   
   c.gridx = 5;
   c.gridy = 2;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(Csifpartdo,c);
   textControlsPane.add(Csifpartdo);
//                    VRSTA PROMETA
   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpromodLabel,c);
   textControlsPane.add(w_sifpromodLabel);
   
   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpromod,c);
   textControlsPane.add(w_sifpromod);
 
   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(Csifpromod,c);
   textControlsPane.add(Csifpromod);
   
   c.gridx = 3;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpromdoLabel,c);
   textControlsPane.add(w_sifpromdoLabel);
   
   c.gridx = 4;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpromdo,c);
   textControlsPane.add(w_sifpromdo);

   c.gridx = 5;
   c.gridy = 3;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(Csifpromdo,c);
   textControlsPane.add(Csifpromdo);

   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_bropriodLabel,c);
   textControlsPane.add(w_bropriodLabel);
   
   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_bropriod,c);
   textControlsPane.add(w_bropriod);
 
   c.gridx = 3;
   c.gridy = 4;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_bropridoLabel,c);
   textControlsPane.add(w_bropridoLabel);
   
   c.gridx = 4;
   c.gridy = 4;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_broprido,c);
   textControlsPane.add(w_broprido);

   c.gridx = 0;
   c.gridy = 5;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(bl_faktura,c);
   textControlsPane.add(bl_faktura);

   c.gridx = 1;
   c.gridy = 5;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_faktura,c);
   textControlsPane.add(b_faktura);
//                   TEKST
  
   c.gridx = 0;
   c.gridy = 6;
   c.gridwidth  = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_uvjetLabel,c);
   textControlsPane.add(w_uvjetLabel);
   
   c.gridx = 1;
   c.gridy = 6;
   // The text field spans columns 1 and 2.
   c.gridwidth  = 2;
   c.gridheight = 1;
   gridbag.setConstraints(w_uvjet,c);
   textControlsPane.add(w_uvjet);

 // poruka
  c.gridwidth = GridBagConstraints.REMAINDER; 
  // With REMAINDER the message label runs to the end of row 2, centered, sharing that row with the
  // partner fields.
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 2;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);
    
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
     BorderFactory.createTitledBorder(""),
     BorderFactory.createEmptyBorder(5,5,5,5)));
 
    //                         LEFT PANE
    //--------------------------------------------------------------------------------------------------------
    JPanel leftPane      = new JPanel();
    BoxLayout leftBox    = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
    //--------------------------------------------------------------------------------------------------------
    JPanel                 p     = new JPanel();
    JButton wok    =new JButton("Ok");
    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp  =new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    

    
    wok.addActionListener(
        new ActionListener()
        {
               
           public void actionPerformed(ActionEvent e)
           {
        

 
             // Every clause begins with " and ", so the result is a chain of conditions on alias
             // t1 with no leading WHERE.
             String where = "";
             //SifpartN
             where = where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
             //Sifprom
             where = where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
             //Datum
 	          String ddd1=w_datumod.getText().trim();
        	    // The pieces are reassembled as yyyy-mm-dd, the form java.sql.Date.valueOf
        	    // requires; text of another shape throws StringIndexOutOfBoundsException or
        	    // IllegalArgumentException, which escapes the listener before the dialog is
        	    // hidden, so it stays open.
        	    String dday=ddd1.substring(0,2);
        	    String dmonth=ddd1.substring(3,5);
        	    String dyear=ddd1.substring(6);
       	    
             where = where+" and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
       	    
       	     ddd1=w_datumdo.getText().trim();
        	    dday=ddd1.substring(0,2);
        	    dmonth=ddd1.substring(3,5);
        	    dyear=ddd1.substring(6);
 
             where = where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
             //Bropri
             if (b_faktura.isSelected())
             {
               where = where+" and t1.brojfak between "+broj(w_bropriod)+" and "+broj(w_broprido);
             }
             else
             {
               where = where+" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);
             }
             //Uvjet
             if (w_uvjet.getText().trim().compareTo("")==0)
             {
               where = where+"";
             }
             else
             {
               // apostrofi se udvostručuju da tekst ne prekine SQL literal
               where   = where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")  +"%')";
             }
             // The filter is stored before pomrefresh is called so the refresh sees it; dispose
             // then fires windowClosed, which closes the connection.
             parent.sql_filter = where;
             poruka.setText(" ");
             parent.pomrefresh();
             frame.setVisible(false);
             frame.dispose();
           }
        }//ActionListener
    );
    wcancel.addActionListener(
         new ActionListener()
         {
        	 public void actionPerformed(ActionEvent e)
        	 {
        	 }
         }//ActionListener
    );
    whelp.addActionListener(
        new ActionListener()
        {
           public void actionPerformed(ActionEvent A)
           {
        	   // Builds helpDirectory/Vp03p11_6.pdf and passes it to Fun.run; any failure is only
        	   // printed.
        	   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	   try
        	   {
        		   Fun.run(ppp);
        	   }
        	   catch(Exception e){
           		e.printStackTrace();
           	}
   
           }
        }
    );
    
    // Leaving the text field, for example with Tab, runs the whole Ok action, which builds the
    // filter and closes the dialog.
    w_uvjet.addFocusListener(new FocusAdapter() { 
        public void focusLost(FocusEvent e)
        {
        wok.doClick();//ulazi u akciju wok
        } });
     
    // Ok and Help sit side by side in this horizontal panel.
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1    = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
   

    // Stacks the criteria panel above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    this.setContentPane(contentPane);
   }//END KONSTRUKTORA
  // =====================================================================================================
  // =====================================================================================================
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Returns the field's current value as a long. DecimalFormat parsing can yield Long or Double,
     * and longValue drops any fraction, e.g. 12.7 gives 12. A null value would throw
     * NullPointerException, but the constructor gives every numeric field a starting number.
     */
    private static long broj(JFormattedTextField polje)
    {
      return ((Number) polje.getValue()).longValue();
    }
   
    /**
     * The extra Vp03p11 parameter means the JVM cannot use this as a program entry point. It
     * builds and shows the dialog, and any construction failure, such as too few args or a
     * non-numeric year, is printed and shown with Fun.ErrDialog.
     */
    public static void main(String args[],Vp03p11 prnt)
      {
 	try
 	{
 	  Vp03p11_6 tf=new Vp03p11_6(args,prnt);
 	  tf.setVisible(true);
 	}
 	catch (Exception ep) 
 	{
	    ep.printStackTrace();
	    Fun.ErrDialog(null,ep.getMessage()); 
	}
    }//END MAIN
  }
