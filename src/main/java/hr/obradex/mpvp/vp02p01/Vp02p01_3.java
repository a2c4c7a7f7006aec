/*
 * Builds a search window whose range fields (sifpart codes, sifprom codes, dates, bropri numbers)
 * and one free-text field become an SQL condition fragment when Ok is pressed or the text field
 * loses focus. The fragment is stored in the static Vp02p01.sql_filter. Vp02p01.pomrefresh_s() is
 * then called, and the window is hidden and disposed. main has to run first: it copies seven
 * command-line arguments into the p_ statics, reads settings through IniXml, opens the shared
 * Connection and assigns the static frame that the Ok handler closes. The constructor reads
 * p_godina, p_poduzece and dateFormat, so those statics must be set before it runs.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Statics are shared by every instance and filled by main. Instance fields hold the input controls
 * that the Ok handler reads when it builds the filter.
 */
public class Vp02p01_3 extends MyJFrame implements ActionListener {
	static public String w_prghelp="Vp02p01_3";
	static public String helpDirectory="";
	static public String databaseDirectory="";
	static public String sNameOfPdf="";
	static public String acrobatpath="";
	static public String pdfDirectory="";   
	static public String dbDriver="";
	static public String dbUrl="";
	static public String dbUser="";
	static public String dbPassword="";
	/**
	 * Opened in main and closed when the window is closing. It stays null if loading the driver or
	 * connecting fails.
	 */
	static public Connection con;
	static public String naziv_cjenika="Porezne_stope";
	/**
	 * Default pattern only: main overwrites it from the settings before the constructor builds the
	 * two date fields from it.
	 */
	static public String dateFormat="dd/MM/yyyy";
	static public JFrame frame;	
	/**
	 * main replaces each p_ field from args 0 to 6 in declaration order. p_godina must hold an
	 * integer because the constructor parses it as the year of the start date.
	 */
	static public String p_poduzece="0";
	static public String p_nivo="0";
	static public String p_skladiste="0";
	static public String p_trgovina="0";
	static public String p_godina="0";
	static public String p_status="0";
	static public String p_operater="";
	/**
	 * Centered red message label. The Ok handler blanks it before the window closes.
	 */
	protected JLabel poruka;
	public String werrmsg="";
	public  JFormattedTextField w_sifpartod;
	public  JFormattedTextField w_sifpartdo;
	public  JFormattedTextField w_sifpromod;
	public  JFormattedTextField w_sifpromdo;
	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;
	public  JFormattedTextField w_bropriod;
	public  JFormattedTextField w_broprido;
	public  JFormattedTextField w_uvjet;

	/**
	 * Each combo is built around its matching code field, a width of 15 and p_poduzece.
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;


	public Vp02p01_3() throws ParseException { 
		    super.setTitle(Fun.Convert("Tra`enje")); 
			// These DecimalFormat patterns use no grouping separator, so the field values show as
			// plain digits that broj can pass to Long.parseLong.
			DecimalFormat f_bropri=new DecimalFormat("#####0");
			DecimalFormat f_sifpart=new DecimalFormat("#######0");
			DecimalFormat f_sifprom=new DecimalFormat("###0");
			SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
			// The mask has 30 asterisks. In MaskFormatter an asterisk accepts any character and
			// unfilled places show the space placeholder, so the field text is 30 characters long,
			// which is why the handler trims it.
			MaskFormatter f_naziv=new MaskFormatter("******************************");
			w_sifpartod=new JFormattedTextField(f_sifpart);
			w_sifpartdo=new JFormattedTextField(f_sifpart);
			w_sifpromod=new JFormattedTextField(f_sifprom);
			w_sifpromdo=new JFormattedTextField(f_sifprom);
			w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_bropriod=new JFormattedTextField(f_bropri);
			w_broprido=new JFormattedTextField(f_bropri);
			w_uvjet=new JFormattedTextField(f_naziv);
			
			//popunjavanje inicijalnih vrijednosti
			w_datumdo.setValue(new Date());
		    // Derives the start date as 1 January of year p_godina and keeps the current time of
		    // day. Day of month is set to 1, month to 0 (Calendar months count from 0), and the
		    // year is replaced. A non-numeric p_godina throws NumberFormatException out of the
		    // constructor.
		    GregorianCalendar dod=new GregorianCalendar();
			dod.setTime((Date)w_datumdo.getValue());
		    dod.set(dod.DAY_OF_MONTH,1);			
		    dod.set(dod.MONTH,0);			
		    dod.set(dod.YEAR,Integer.parseInt(p_godina));			
		    Date odset = new Date();
		    odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);

			// The defaults span the full range of each pair: 0 to 99999999 for sifpart, 0 to 9999
			// for sifprom and 0 to 999999 for bropri. Unchanged defaults therefore leave those
			// clauses open.
			w_sifpartod.setValue ( new Integer(0));
            w_sifpartdo.setValue ( new Integer(99999999));
            w_sifpromod.setValue ( new Integer(0));
			w_sifpromdo.setValue ( new Integer(9999));
			// Sets the end date again to the current moment, after the earlier value served as the
			// base for the start date.
			w_datumdo.setValue ( new Date());
            w_bropriod.setValue ( new Integer(0));
            w_broprido.setValue ( new Integer(999999));
            // A single space. The handler trims it to empty, so no text clause is added unless the
            // user types something.
            w_uvjet.setValue(new String(" "));
            
//          combo boxevi za odabir partnera i vrste prometa
			Csifpartod=new Tpartner_Combo(w_sifpartod,   	//textfieldsifra
										  15,				//textfielddimenzija
    				                      p_poduzece);
    		Csifpartdo=new Tpartner_Combo(w_sifpartdo,   	//textfieldsifra
										  15,				//textfielddimenzija
    				                      p_poduzece);
    		Csifpromod=new Tvrprom_Combo(w_sifpromod,   	//textfieldsifra
					  15,				//textfielddimenzija
                      p_poduzece);
    		Csifpromdo=new Tvrprom_Combo(w_sifpromdo,   	//textfieldsifra
					  15,				//textfielddimenzija
                      p_poduzece);
            JLabel w_sifpartodLabel=new JLabel(Fun.Convert("Od partnera "));
            JLabel w_sifpartdoLabel=new JLabel(Fun.Convert("do "));
            JLabel w_sifpromodLabel=new JLabel(Fun.Convert("Od vr.prom  "));
            JLabel w_sifpromdoLabel=new JLabel(Fun.Convert("do "));
            JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma "));
            JLabel w_datumdoLabel=new JLabel(Fun.Convert("do "));
            JLabel w_bropriodLabel=new JLabel(Fun.Convert("Od primke "));
            JLabel w_bropridoLabel=new JLabel(Fun.Convert("do "));
             JLabel w_uvjetLabel=new JLabel(Fun.Convert("Tekst : "));
            
           
                      
            w_sifpartodLabel.setLabelFor(w_sifpartod);
            w_sifpartdoLabel.setLabelFor(w_sifpartdo);
            w_sifpromodLabel.setLabelFor(w_sifpromod);
            w_sifpromdoLabel.setLabelFor(w_sifpromdo);
            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);
            w_bropriodLabel.setLabelFor(w_bropriod);
            w_bropridoLabel.setLabelFor(w_broprido);
            w_uvjetLabel.setLabelFor(w_uvjet);
            
            w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
            w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
            w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
            w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
            w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
            w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
            w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
            w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
            w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
            
            
            w_sifpartod.setColumns(5);
            w_sifpartdo.setColumns(5);
            w_sifpromod.setColumns(3);
			w_sifpromdo.setColumns(3);
			w_datumod.setColumns(6);
            w_datumdo.setColumns(6);
            w_bropriod.setColumns(5);
            w_broprido.setColumns(5);
            w_uvjet.setColumns(15);
            
            
           //ispisne poruke
            poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

			//Lay out the text controls and the labels.
			JPanel textControlsPane = new JPanel();
			// GridBagLayout.setConstraints stores a copy of c, so one constraints object is reused
			// and mostly only gridx and gridy change per cell. Row 1 holds the dates and row 2 the
			// sifpart fields, with their combos in columns 2 and 5. Row 3 holds sifprom with its
			// combos, row 4 bropri and row 5 the text.
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left=5;


			textControlsPane.setLayout(gridbag);
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      // reset to default
			c.weightx = 0.0;                       // reset to default
			c.weighty = 0.0;                       // reset to default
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


			c.gridx = 0;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_uvjetLabel, c);
			textControlsPane.add(w_uvjetLabel);
            
			c.gridx = 1;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_uvjet, c);
			textControlsPane.add(w_uvjet);
            

			// REMAINDER makes poruka span from column 0 to the end of row 2, centered instead of
			// west-anchored.
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 2;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			

			textControlsPane.setBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

            //Put everything together.
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);
  			JPanel p=new JPanel();
  			JButton wok = new JButton("Ok"); 
  			JButton wcancel = new JButton(Fun.Convert("Clear")); 
  			JButton whelp = new JButton(Fun.Convert("Pomo}")); 
   			wok.setMnemonic(KeyEvent.VK_O);
  			wcancel.setMnemonic(KeyEvent.VK_O);
  			whelp.setMnemonic(KeyEvent.VK_H);
  			// Builds where from five clauses in a fixed order. Each clause starts with " and ", so
  			// the string is a continuation and not a complete WHERE clause. With the defaults it
  			// begins " and t1.sifpart between 0 and 99999999 and t1.sifprom between 0 and 9999".
  			// broj throws NumberFormatException on empty or non-digit text, which ends the handler
  			// before sql_filter is assigned and leaves the window open.
  			wok.addActionListener(new java.awt.event.ActionListener() { 
  				   public void actionPerformed(ActionEvent e) { 
   			    	String where="";

    			    //generiranje sql komande
    			    
    			    where = where + " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
    			    where = where + " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
    			  	//transformacija formata datuma
					String ddd1 = w_datumod.getText().trim();
					// Slices the text at fixed positions: characters 0-1 as day, 3-4 as month and
					// 6 onward as year. This fits the dd/MM/yyyy layout and reorders it to
					// yyyy-MM-dd for java.sql.Date.valueOf, whose toString puts the same
					// yyyy-MM-dd form inside the quotes. Text shorter than six characters throws
					// StringIndexOutOfBoundsException, and parts that do not form a date throw
					// IllegalArgumentException.
					String dday = ddd1.substring(0,2);
					String dmonth = ddd1.substring(3,5);
					String dyear = ddd1.substring(6);
					where = where +" and t1.datpri between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
					// Same slicing for the end date, which completes the "between ... and ..."
					// pair opened by the start-date clause.
					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(0,2);
					dmonth = ddd1.substring(3,5);
					dyear = ddd1.substring(6);
					where = where +" and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
  			    	
  			    	
    			    where = where + " and t1.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);
    			    // Blank text adds no clause. Otherwise both sides are upper-cased so the LIKE
    			    // comparison ignores case, and the % on each side matches the text anywhere in
    			    // komentar or brdost. For example, typed ab'c becomes AB''C inside '%AB''C%'.
    			    if (w_uvjet.getText().trim().compareTo("") == 0)
    			    	where = where; 
    			    else
    			    if (w_uvjet.getText().trim().compareTo("") != 0) {
    			    	// navodnici se udvostrucuju da tekst ostane unutar SQL literala
    			    	String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
        			    where = where + 
        			                   " and (    upper(t1.komentar)   like '%"+uvjet+"%' "
        			                   +"       or upper(t1.brdost)    like '%"+uvjet+"%')";
    			    }
        			      			    
    			  /*odasiljanje stringa where pozivajucoj klasi*/
    			    Vp02p01.sql_filter=where;
    			    // sql_filter is assigned before pomrefresh_s is called, so that call runs with
    			    // the new filter already in place. The static frame, which main assigns, is
    			    // then hidden and disposed.
    			    poruka.setText(" ");
    			    Vp02p01.pomrefresh_s();
    			    frame.setVisible(false);    
    			    frame.dispose();  
    			   } 
  			}); 
  			wcancel.addActionListener(new java.awt.event.ActionListener() { 
  				   public void actionPerformed(ActionEvent event) { 
  				} 
  			}); 
  			//pomoc
  			whelp.addActionListener(new java.awt.event.ActionListener() { 
			   public void actionPerformed(ActionEvent event) { 
				try { 
					// The path is helpDirectory, a slash, w_prghelp and .pdf, giving helpDirectory
					// + "/Vp02p01_3.pdf". It is passed to Fun.run as a one-element array, and any
					// exception is only printed.
					String wfilehelp =helpDirectory+"/"+w_prghelp+".pdf";
					String[] ppp={wfilehelp};
		    		Fun.run(ppp);
				   } 
				catch(Exception e){				
    				e.printStackTrace();
   					}   
			     } 
  			}); 
  			// akcija kod napustanja polja
  			w_uvjet.addFocusListener(new java.awt.event.FocusAdapter() { 
  				// Leaving the text field clicks Ok, so moving focus out of w_uvjet runs the whole
  				// Ok handler, including closing the window.
  				public void focusLost(FocusEvent e) { 
 					wok.doClick();
   			   } 
  			}); 
  			p.add(wok);
  			p.add(whelp);
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
            // main pane
			JPanel contentPane = new JPanel();
			// The controls panel sits above the button row in a vertical BoxLayout, and this panel
			// becomes the frame's content pane.
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
            contentPane.add(leftPane);
			contentPane.add(p);
            setContentPane(contentPane);
        } 
	public void actionPerformed(ActionEvent e) { 
	} 

	/**
	 * Reads the field's displayed text, trimmed, rather than its committed value, and converts it
	 * to a long. For example, " 42 " gives 42. Empty or non-digit text throws
	 * NumberFormatException to the caller.
	 */
	private static long broj(JFormattedTextField polje) {
		return Long.parseLong(polje.getText().trim());
	}

	/**
	 * Needs at least seven arguments. With fewer, an ArrayIndexOutOfBoundsException is thrown
	 * before settings are read.
	 */
	public static void main(String[] args) { 
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
// ucitavanje postavki
		try {
             // A failed settings load is only printed, and execution continues to the reads below.
             IniXml.IniXml();
            } 
        catch(Exception ep)
		  {
			ep.printStackTrace();
		  }
		// Each setting is read with a second-argument fallback: N/A for most, dd/MM/yyyy for
		// dateFormat. dateFormat has to be read here, before the frame is constructed, because the
		// constructor builds its date formats from it.
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    // pdfDirectory and naziv_cjenika are joined with no separator between them.
	    sNameOfPdf=pdfDirectory+naziv_cjenika+ ".pdf";// postavljanje imena pdfa
		
		//naziv klase drivera za connection
		try {

		   String databaseDriverName=dbDriver;

		   // Loads and instantiates the driver class named by dbDriver, then opens the shared
		   // connection. On any failure the error is printed, con stays null and the window still
		   // opens.
		   Class.forName(databaseDriverName).newInstance( );
	           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   } 
		catch(Exception sqle){
			
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());		
			}	
		try {
			// Built only after the statics above are set, because the constructor reads p_godina,
			// p_poduzece and dateFormat.
			frame=new Vp02p01_3();
			}
		catch(Exception ep)
		  {			  
			ep.printStackTrace();
		  }		
		// Closes the shared connection on a close request from the window system. A null con
		// raises NullPointerException, which the catch prints. The dispose in the Ok handler does
		// not go through windowClosing, so that path leaves con open.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { 
		    	     con.close( );
   			       } 
				catch (Exception sqle) {
					
					sqle.printStackTrace();
				 	System.out.println(sqle.getMessage());			
				}
			}
		});
		frame.setLocation(110,130);
		// podesavanje velicine ekrana za prikaz
		frame.setSize(900, 200);
		//postavljanje prozora na sredinu ekrana
		Fun.center(frame);
		// Shown last, after the listener, size and position have been applied.
		frame.setVisible(true);
		} 
}
