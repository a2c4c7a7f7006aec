/*
 * Shows a Swing form for choosing ranges of partner code, traffic-type code, date and receipt
 * number, plus a set of sort columns, and passes these choices on to Mp26p03_2 for a CSV export.
 * The main method builds an instance and calls main_1 on it, which reads the options, opens a
 * connection, then builds, sizes, centres and shows a second instance. That instance's constructor
 * builds the whole form. When Ok is pressed, its handler builds a sort list from the check boxes
 * and calls select_CSV, which asks for an output path and sets the shared fields bcsv and outFile.
 * The handler then packs the startup arguments, field texts, sort list and path into one string
 * array for Mp26p03_2.main.
 */
package hr.obradex.mpvp.mp26p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that holds the filter form; its own actionPerformed does nothing, because each button has
 * its own anonymous listener.
 */
public class Mp26p03 extends MyJFrame 
implements ActionListener{

  	/**
  	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
  	 */
  	public String w_prghelp = "Mp26p03";      

    /**
     * Each path and database setting below is read from IniXml.opcije and becomes "N/A" when the
     * key is absent.
     */
    public String helpDirectory   = "";
    public String databaseDirectory   = "";
    
    /**
     * Built as pdfDirectory + naziv_cjenika + ".pdf" in both the constructor and main_1.
     */
    public String sNameOfPdf  = "";
    public String acrobatpath = "";
    public String pdfDirectory    = "";
    
    public String dbDriver   = ""; 
    public String dbUrl      = ""; 
    public String dbUser     = ""; 
    public String dbPassword = "";
    
	/**
	 * Set by the constructor through IniXml.getConnection and again in main_1 through
	 * DriverManager; stays null if opening fails, since the exception is only printed.
	 */
	public Connection con;
	
    
    /**
     * Static, so the value read from the options in one instance is seen by all; it must be set
     * before the date formatters are built.
     */
    public static String  dateFormat="dd/MM/yyyy";

    public String naziv_cjenika= "Porezne_stope";
    
    
    
    
    public JFrame frame;
    /**
     * Startup context copied from args[0]..args[6] in order, then passed on unchanged as
     * par[0]..par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    
    /**
     * Comma-prefixed list of sort columns, rebuilt on each Ok click; for example, ",t1.bropri" by
     * default.
     */
    public String w_filter = "";
    
    protected JLabel poruka;
    public  String   werrmsg = "";
 
    /**
     * Range bounds; the Ok handler forwards their displayed text, not their parsed values.
     */
    public JFormattedTextField w_sifpartod;
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    
    
    /**
     * Pickers bound to the partner range fields, loaded for company args[0].
     */
    public Tpartner_Combo     Csifpartod;
    public Tpartner_Combo     Csifpartdo;
    
    public Tvrprom_Combo1     Csifpromod;
    public Tvrprom_Combo1     Csifpromdo;
    
    /**
     * Sort selectors; each adds one column to w_filter.
     */
    public JCheckBox b_brdost;
    public JCheckBox b_datdost;
    public JCheckBox b_bropri;
    public JCheckBox b_datpri;
    public JCheckBox b_sifpart;
    public JCheckBox b_sifprom;

    /**
     * True only after select_CSV got a file name; the Ok handler resets it after use.
     */
    boolean bcsv = false;
    
    /**
     * Full output path, directory joined with file name, set by select_CSV.
     */
    String outFile = "";
    
    /**
     * Reference to this frame, used as the owner of the save dialog.
     */
    Mp26p03 f1;
    
    //**************************************
         public Mp26p03(String[] args) 
    //**************************************
    {
        super.setTitle("Export primki u CSV");
        f1 = this;

        // args must hold at least seven elements, or this throws ArrayIndexOutOfBoundsException;
        // args[4] must also be an integer for the year calculation below.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
      
        try {
          // Loads the options; a failure is only printed, and the reads below then run anyway.
          IniXml.IniXml();
        }
        catch (Exception ep) {ep.printStackTrace();}
        
        helpDirectory   = (String) IniXml.opcije.get("helpDirectory",   "N/A"); 
        databaseDirectory   = (String) IniXml.opcije.get("databaseDirectory","N/A"); 

        
        pdfDirectory    = (String) IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath     = (String) IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver        = (String) IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl           = (String) IniXml.opcije.get("dbUrl","N/A"); 
        dbUser          = (String) IniXml.opcije.get("dbUser","N/A"); 
        dbPassword      = (String) IniXml.opcije.get("dbPassword","N/A"); 


        // Must be read before f_datum is built, because both date fields take this pattern.
        dateFormat      = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
        
        sNameOfPdf   = pdfDirectory+naziv_cjenika+".pdf";
 
        try 
        { 
    		// A failure leaves con null and is only printed, so the form still opens.
    		con = IniXml.getConnection();
  	    }//try
  	    catch (Exception sqle) 
  	    { 
  	        sqle.printStackTrace();
  	        System.out.println(sqle.getMessage());
  	    }
  	    
  	      // Patterns with no grouping, so codes show as plain digits, and 0 still shows as "0".
  	      DecimalFormat f_bropri = new DecimalFormat("#####0");
       	  DecimalFormat f_sifpart = new DecimalFormat("#######0");
          DecimalFormat f_sifprom = new DecimalFormat("###0");
       	  SimpleDateFormat f_datum;

       	  f_datum = new SimpleDateFormat(dateFormat);

          w_sifpartod  = new  JFormattedTextField(f_sifpart );
          w_sifpartdo  = new  JFormattedTextField(f_sifpart );
          w_sifpromod  = new  JFormattedTextField(f_sifprom );
          w_sifpromdo  = new  JFormattedTextField(f_sifprom );
          w_datumod    = new  JFormattedTextField(f_datum   );
          // The end date field gets its own formatter instance rather than sharing f_datum.
          w_datumdo    = new  JFormattedTextField(new SimpleDateFormat(dateFormat) );
          w_bropriod    = new  JFormattedTextField(f_bropri );
          w_broprido    = new  JFormattedTextField(f_bropri );
          
          b_brdost   = new JCheckBox();    
          b_datdost  = new JCheckBox();    
          b_bropri   = new JCheckBox();    
          b_datpri   = new JCheckBox();    
          b_sifpart  = new JCheckBox();    
          b_sifprom  = new JCheckBox();    
       	  
      	  // Default ranges span the widest values the patterns allow: partners 0..99999999, types
      	  // 0..9999, receipts 0..999999.
      	  w_sifpartod   .setValue(new Integer(0));        
          w_sifpartdo   .setValue(new Integer(99999999));        
          w_sifpromod   .setValue(new Integer(0));        
          w_sifpromdo   .setValue(new Integer(9999));        
          w_datumod     .setValue( new Date());                
          w_datumdo     .setValue( new Date());               
          w_bropriod    .setValue(new Integer(0));        
          w_broprido    .setValue(new Integer(999999));        
          w_datumdo     .setValue( new Date());               

          // Moves the start date to 1 January of year p_godina, keeping today's time of day; with
          // p_godina "N" the start becomes 1 January of year N, while the end stays today.
          GregorianCalendar dod = new GregorianCalendar();
          dod.setTime ((Date) w_datumdo.getValue());
          dod.set(dod.DATE ,1);
          dod.set(dod.MONTH,0);
          dod.set(dod.YEAR,Integer.parseInt(p_godina));
          Date odset = new Date();
          odset.setTime(dod.getTimeInMillis());
          w_datumod     .setValue(odset); 

          // Each picker is tied to its text field, with width 15 and company args[0].
          Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
          Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
          Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
          Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);
         	  
          JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
          JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
          JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
          JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
          JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma "));
          JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
          JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od primke "));
          JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
         
           JLabel bl_brdost   = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
           JLabel bl_datdost  = new JLabel(Fun.Convert("Sort po datumu dostavnice ")); 
           JLabel bl_bropri   = new JLabel(Fun.Convert("Sort po broju primke      ")); 
           JLabel bl_datpri   = new JLabel(Fun.Convert("Sort po datumu primke     ")); 
           JLabel bl_sifpart  = new JLabel(Fun.Convert("Sort po partneru          ")); 
           JLabel bl_sifprom  = new JLabel(Fun.Convert("Sort po vrsti prometa     ")); 
        
        // Links each label to its field for accessibility and mnemonic focus.
        w_sifpartodLabel.setLabelFor(w_sifpartod); 
        w_sifpartdoLabel.setLabelFor(w_sifpartdo); 
        w_sifpromodLabel.setLabelFor(w_sifpromod); 
        w_sifpromdoLabel.setLabelFor(w_sifpromdo); 
        w_datumodLabel  .setLabelFor(w_datumod); 
        w_datumdoLabel  .setLabelFor(w_datumdo); 
        w_bropriodLabel .setLabelFor(w_bropriod); 
        w_bropridoLabel .setLabelFor(w_broprido); 
       
        bl_brdost  .setLabelFor(b_brdost     ); 
        bl_datdost .setLabelFor(b_datdost    ); 
        bl_bropri  .setLabelFor(b_bropri     ); 
        bl_datpri  .setLabelFor(b_datpri     ); 
        bl_sifpart .setLabelFor(b_sifpart    ); 
        bl_sifprom .setLabelFor(b_sifprom    ); 

      	w_sifpartod   .setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));        
        w_sifpartdo   .setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));        
        w_sifpromod   .setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));        
        w_sifpromdo   .setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));        
        w_datumod     .setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));              
        w_datumdo     .setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));              
        w_bropriod    .setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));              
        w_broprido    .setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));              

     	b_brdost   .setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));         
        b_datdost  .setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice")); 
        b_bropri   .setToolTipText(Fun.Convert("Da li da sortira po broju primke")); 
        b_datpri   .setToolTipText(Fun.Convert("Da li da sortira po datumu primke")); 
        b_sifpart  .setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
        b_sifprom  .setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));

        // Visible width in characters; it does not limit the length of input.
        w_sifpartod   .setColumns(5);
        w_sifpartdo   .setColumns(5);
        w_sifpromod   .setColumns(3);
        w_sifpromdo   .setColumns(3);
        w_datumod     .setColumns(6);                        
        w_datumdo     .setColumns(6);                        
        w_bropriod    .setColumns(5);
        w_broprido    .setColumns(5);
        
        b_brdost      .setSelected(false);
        b_datdost      .setSelected(false);
        // By default only the receipt number is selected for sorting, giving w_filter
        // ",t1.bropri".
        b_bropri      .setSelected(true);
        b_datpri      .setSelected(false);
        b_sifpart     .setSelected(false);
        b_sifprom     .setSelected(false);
        
        // Status line in red; its blank initial text reserves space in the layout.
        poruka = new JLabel ("                                      ");
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

     	JPanel textControlsPane = new JPanel();
     	GridBagLayout gridbag = new GridBagLayout();
     	GridBagConstraints c = new GridBagConstraints();
     	
     	// One constraints object is reused for every cell; setConstraints copies it, so each later
     	// change affects only the components added after it.
     	c.insets.left = 5;
     	textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
     	c.fill = GridBagConstraints.NONE;        //reset to default     	
     	c.weightx=   0;
     	c.weighty=   0;
     	      
     	// Row 1 holds the date range, with the "do" label and field in columns 3 and 4.
     	c.gridx = 0;  
     	c.gridy = 1;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_datumodLabel, c);
      	textControlsPane.add(w_datumodLabel);     
     	c.gridx = 1;  
     	c.gridy = 1;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_datumod, c);
      	textControlsPane.add(w_datumod);     
      	c.gridx = 3;  
    	c.gridy = 1;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_datumdoLabel, c);
      	textControlsPane.add(w_datumdoLabel);     
    	c.gridx = 4;  
    	c.gridy = 1;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_datumdo, c);
      	textControlsPane.add(w_datumdo);     

      	// Row 2 holds the partner range, with the pickers in columns 2 and 5 beside their fields.
      	c.gridx = 0;  
    	c.gridy = 2;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifpartodLabel, c);
      	textControlsPane.add(w_sifpartodLabel);     
    	c.gridx = 1;  
    	c.gridy = 2;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifpartod, c);
      	textControlsPane.add(w_sifpartod);     
     	c.gridx = 2;  
     	c.gridy = 2;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(Csifpartod, c);
      	textControlsPane.add(Csifpartod);     
     	c.gridx = 3;  
     	c.gridy = 2;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_sifpartdoLabel, c);
      	textControlsPane.add(w_sifpartdoLabel);     
    	c.gridx = 4;  
    	c.gridy = 2;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifpartdo, c);
      	textControlsPane.add(w_sifpartdo);     
     	c.gridx = 5;  
     	c.gridy = 2;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(Csifpartdo, c);
      	textControlsPane.add(Csifpartdo);     

      	// Row 3 holds the traffic-type range, laid out like row 2.
      	c.gridx = 0;  
     	c.gridy = 3;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_sifpromodLabel, c);
      	textControlsPane.add(w_sifpromodLabel);     
     	c.gridx = 1;  
     	c.gridy = 3;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_sifpromod, c);
      	textControlsPane.add(w_sifpromod);     
     	c.gridx = 2;  
     	c.gridy = 3;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(Csifpromod, c);
      	textControlsPane.add(Csifpromod);     
     	c.gridx = 3;  
     	c.gridy = 3;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(w_sifpromdoLabel, c);
      	textControlsPane.add(w_sifpromdoLabel);     
    	c.gridx = 4;  
    	c.gridy = 3;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifpromdo, c);
      	textControlsPane.add(w_sifpromdo);     
     	c.gridx = 5;  
     	c.gridy = 3;  
     	c.gridwidth = 1;
     	c.gridheight = 1;
     	gridbag.setConstraints(Csifpromdo, c);
      	textControlsPane.add(Csifpromdo);     

     	// Row 4 holds the receipt range; it has no pickers, so column 2 stays empty.
     	c.gridx = 0;  
    	c.gridy = 4;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_bropriodLabel, c);
      	textControlsPane.add(w_bropriodLabel);     
    	c.gridx = 1;  
    	c.gridy = 4;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_bropriod, c);
      	textControlsPane.add(w_bropriod);     
    	c.gridx = 3;  
    	c.gridy = 4;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_bropridoLabel, c);
      	textControlsPane.add(w_bropridoLabel);     
    	c.gridx = 4;  
    	c.gridy = 4;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_broprido, c);
      	textControlsPane.add(w_broprido);     

     	// Rows 5 to 10 each pair a sort label spanning columns 2 and 3 with its check box in
     	// column 4.
     	c.gridx = 2;  
    	c.gridy = 5;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_brdost, c);
      	textControlsPane.add(bl_brdost);     
       	c.gridx = 4;  
    	c.gridy = 5;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_brdost, c);
      	textControlsPane.add(b_brdost);     

       	c.gridx = 2;  
    	c.gridy = 6;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_datdost, c);
      	textControlsPane.add(bl_datdost);     
       	c.gridx = 4;  
    	c.gridy = 6;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_datdost, c);
      	textControlsPane.add(b_datdost);     

     	c.gridx = 2;  
    	c.gridy = 7;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_bropri, c);
      	textControlsPane.add(bl_bropri);     
       	c.gridx = 4;  
    	c.gridy = 7;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_bropri, c);
      	textControlsPane.add(b_bropri);     

     	c.gridx = 2;  
    	c.gridy = 8;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_datpri, c);
      	textControlsPane.add(bl_datpri);     
       	c.gridx = 4;  
    	c.gridy = 8;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_datpri, c);
      	textControlsPane.add(b_datpri);     

     	c.gridx = 2;  
    	c.gridy = 9;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_sifpart, c);
      	textControlsPane.add(bl_sifpart);     
       	c.gridx = 4;  
    	c.gridy = 9;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_sifpart, c);
      	textControlsPane.add(b_sifpart);     

     	c.gridx = 2;  
    	c.gridy = 10;  
    	c.gridwidth = 2;
    	c.gridheight = 1;
    	gridbag.setConstraints(bl_sifprom, c);
      	textControlsPane.add(bl_sifprom);     
       	c.gridx = 4;  
    	c.gridy = 10;  
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(b_sifprom, c);
      	textControlsPane.add(b_sifprom);     

        
       	// The status label goes in row 2, starting at column 0, takes the rest of the row and is
       	// centred.
       	c.gridwidth = GridBagConstraints.REMAINDER; //end row
     	c.anchor = GridBagConstraints.CENTER;
     	c.gridx = 0;  
     	c.gridy = 2;  
     	gridbag.setConstraints(poruka, c);
     	textControlsPane.add(poruka);
        
    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(""),
             BorderFactory.createEmptyBorder(5,5,5,5)));

        //Put everything together

        JPanel leftPane = new JPanel    ();
        // Vertical box holding the bordered form panel.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane .setLayout(leftBox);
        leftPane .add(textControlsPane);

        JPanel p = new JPanel();

        //Add the buttons.
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Ok handler: builds the sort list, asks for a file, and passes every value to Mp26p03_2.
        wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
          	  // Cleared first so that clicks do not add to one another; the order is fixed by
          	  // these ifs, so choosing partner and receipt number gives ",t1.bropri,t2.sifpart".
          	  w_filter = "";
          	  if (b_brdost.isSelected()) { w_filter += ",t2.brdost"; }
          	  if (b_datdost.isSelected()){ w_filter += ",t2.datdost"; }
          	  if (b_bropri.isSelected()) { w_filter += ",t1.bropri"; }
          	  if (b_datpri.isSelected()) { w_filter += ",t1.datpri"; }
          	  if (b_sifpart.isSelected()){ w_filter += ",t2.sifpart"; }
          	  if (b_sifprom.isSelected()){ w_filter += ",t2.sifprom"; }
      	      // 18 slots; indexes 0 to 16 are filled below, and index 17 stays "".
      	      String[] par = new String[] {"","","","","","","","","","","","","","","","","",""};
        	  // Indexes 0 to 6 carry the startup context in the same order as args.
        	  par[0] = p_poduzece;
        	  par[1] = p_nivo;
        	  par[2] = p_skladiste;
        	  par[3] = p_trgovina;
        	  par[4] = p_godina;
        	  par[5] = p_status;
        	  par[6] = "Mp26p03_1";
        	  try 
        	  {
        	  par[6] = p_operater;
        	  
        	  // getText returns what is shown, so dates arrive in the dateFormat pattern and
        	  // numbers as typed.
        	  par[7] = w_sifpartod.getText();
        	  par[8] = w_sifpartdo.getText();
        	  par[9] = w_sifpromod.getText();
        	  par[10] = w_sifpromdo.getText();
        	  par[11] = w_datumod.getText();
        	  par[12] = w_datumdo.getText();
        	  par[13] = w_bropriod.getText();
        	  par[14] = w_broprido.getText();
        	  par[15] = w_filter;

      	      // Becomes part of the suggested file name "CSV-PRIMKE-MP.csv".
      	      String ppp = "PRIMKE-MP";
              if (select_CSV(ppp))
              {   
              	// select_CSV returns true only when it has also set bcsv, so this check repeats
              	// that condition.
              	if (bcsv)
              	{
                    // The chosen path reaches the export as par[16].
                    par[16] = outFile;
              	    Mp26p03_2 myprg = new Mp26p03_2();
                    myprg.main(par);
              	}
              	// Reset so that a later click cannot reuse an old selection.
              	bcsv = false;
              	poruka.setForeground(Color.red);
              	poruka.setText(Fun.Convert(" "));
              }

            // The status line is cleared after every click, whether or not a file was chosen.
            poruka.setForeground(Color.red);         
            poruka.setText(Fun.Convert(""));

            }//try
      	    catch (Exception ep) {ep.printStackTrace();}
            
          }//public void actionPerformed(ActionEvent e)
        }
        );

        wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            }//public void actionPerformed(ActionEvent e)
        }
        );

        whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              // One-element argument array holding the help PDF path.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {Fun.run(ppp);}
      	      catch (Exception e) {e.printStackTrace();}          	      
          }
        });

        p.add(wok);
        p.add(whelp);

        // Buttons are placed side by side below the form.
        BoxLayout    leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p        .setLayout(leftBox1);
        
    	JPanel contentPane = new JPanel();
     	// Stacks the form panel above the button row.
     	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
     	contentPane.setLayout(box);

        contentPane.add   (leftPane); 
        contentPane.add   (p);
        setContentPane(contentPane);
    }//public Mp26p03(String[] args) 

  	//**************************
      public void actionPerformed(ActionEvent e) 
  	//**************************
      {
      }//public void actionPerformed(ActionEvent e)   
        
      /**
       * Opens a save dialog in c:\ with "CSV-" + par.trim() + ".csv" suggested, and waits until
       * the user closes it. Returns true and sets outFile and bcsv only when a file name was
       * chosen; a cancel or an exception returns false.
       */
      private  boolean select_CSV(String par) 
      {
      	   
  	       try 
  	       {
   	    	 // Cleared first so that a cancel or a failure leaves it false.
   	    	 bcsv = false;
             FileDialog saveFile = new FileDialog (f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
  		     saveFile.setDirectory("c:\\");
  		     saveFile.setFile("CSV-"+par.trim()+".csv");
	         saveFile.setVisible(true);

	         // getFile is null when the dialog is cancelled.
	         if (saveFile.getFile() == null)
	            return false;
	         
	         // Joined with no separator added; a directory "d\" and the file "CSV-PRIMKE-MP.csv"
	         // give "d\CSV-PRIMKE-MP.csv".
	         outFile = saveFile.getDirectory()+saveFile.getFile();
	         bcsv = true;
	         return true;
  	       }//try
  	       catch (Exception sqle) 
  	       { 
  	           sqle.printStackTrace();
  	           System.out.println(sqle.getMessage());
  	           return false;
  	       }//catch (Exception sqle) 
  	       
     } 
  	  
        /**
         * Reads the options and opens a connection on this instance, then builds a new frame from
         * the same args and shows it at 1000x300, centred. The close listener closes this
         * instance's con.
         */
        public void main_1(String[] args) 
   	    {

          p_poduzece = args[0];
          p_nivo     = args[1];
          p_skladiste= args[2];
          p_trgovina = args[3];
          p_godina   = args[4];
          p_status   = args[5];
          p_operater = args[6];

          try {
            IniXml.IniXml();
          }
          catch (Exception ep) {ep.printStackTrace();}
          
          helpDirectory   = (String) IniXml.opcije.get("helpDirectory",   "N/A"); 
          databaseDirectory   = (String) IniXml.opcije.get("databaseDirectory",   "N/A"); 
          
          pdfDirectory    = (String) IniXml.opcije.get("pdfDirectory","N/A"); 
          acrobatpath     = (String) IniXml.opcije.get("acrobatpath","N/A"); 
          dbDriver        = (String) IniXml.opcije.get("dbDriver","N/A"); 
          dbUrl           = (String) IniXml.opcije.get("dbUrl","N/A"); 
          dbUser          = (String) IniXml.opcije.get("dbUser","N/A"); 
          dbPassword      = (String) IniXml.opcije.get("dbPassword","N/A"); 
          dateFormat      = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
          
          sNameOfPdf   = pdfDirectory+naziv_cjenika+".pdf";
          
          try 
          { 
            String databaseDriverName=dbDriver;
    	    // Loads the driver class named in the options so that DriverManager can find it for
    	    // dbUrl.
    	    Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	  }//try
    	  catch (Exception sqle) 
    	  { 
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	  }

          // The constructor runs again here, building the form and opening that frame's own
          // connection.
          frame = new Mp26p03(args);

          frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	// If con is null, the resulting exception is caught and printed, and the window
            	// still closes.
            	try{con.close();}
          	    catch (Exception sqle) 
          	    { 
          	      sqle.printStackTrace();
          	      System.out.println(sqle.getMessage());
          	    }
            }
          }
          );
          
          frame.setSize(1000,300);
          
          Fun.center(frame);

          frame.setVisible(true);
   	  }

      public static void main(String[] args) {
        // This instance holds the state used by main_1; main_1 creates and shows the window the
        // user sees.
        Mp26p03 m = new Mp26p03(args);
        m.main_1(args);
      }

}//public class Mp26p03 extends MyJFrame implements ActionListener
