/*
 * Shows a small Swing form that collects the parameters for a report on employees who arrived or
 * departed within a date range, then hands them to Od50p05_1. Seven startup arguments are copied
 * into fields, and the form adds a date range, an arrived/departed choice, a sort order and a
 * per-OJ flag. Ok packs all of these into an 18-slot string array and calls Od50p05_1's main.
 * Export first asks for a CSV path and sets bcsv and outFile, then clicks Ok in code so the same
 * path runs with a file name. main_1 loads settings, opens a JDBC connection and shows a second
 * instance of the form.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Implements ActionListener, but every button gets its own anonymous listener, so the class-level
 * actionPerformed does nothing.
 */
public class Od50p05 extends MyJFrame implements ActionListener {
   /**
    * Base name of the help PDF, opened as helpDirectory + "/" + this + ".pdf".
    */
   public String w_prghelp = "Od50p05";
   public String helpDirectory = "";                           // directory for help PDF files
   public String databaseDirectory = "";            // database directory
   public String sNameOfPdf = "";                        // NameOfPDF file
   public String acrobatpath = "";
   public String pdfDirectory = "";                               // PDF directory to show PDF output
   /**
    * The four connection settings come from IniXml with "N/A" as the fallback passed to get; only
    * main_1 uses them to connect.
    */
   public String dbDriver = ""; 
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public Connection con;
   /**
    * Form title text, also used as the base name of sNameOfPdf.
    */
   public String naziv_liste = "Šifarnik radnika";
   public JFrame frame;
   /**
    * The p_ fields hold args[0..6] and are copied unchanged into par[0..6] for Od50p05_1.
    */
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   public String w_filter = "";
   /**
    * Carries the exception text from the Ok handler to the export handler, which checks it right
    * after its programmatic click.
    */
   public String werrmsg = "";
   /**
    * Set only by the export handler; the Ok handler reads bcsv to decide whether par[12] gets
    * outFile, then resets it.
    */
   boolean bcsv=false;
   String outFile="";
    protected JLabel poruka;
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    private JRadioButton button4;
    private JCheckBox    b_oj;
    
    public Od50p05(String[] args) {
        super.setTitle("Šifarnik radnika");
               
        // A failed settings load is only printed; the get calls below still run and return their
        // "N/A" fallback where a key is absent.
        try {IniXml.IniXml();
		}catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
        dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
        dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser=IniXml.opcije.get("dbUser", "N/A"); 
        dbPassword=IniXml.opcije.get("dbPassword", "N/A"); 
        // args needs at least seven elements, otherwise this throws ArrayIndexOutOfBoundsException
        // before the form is built.
        p_poduzece = args[0];  p_nivo = args[1]; p_skladiste = args[2];
        p_trgovina = args[3];   p_godina = args[4];  p_status = args[5];
        p_operater=args[6];
        
        // The dd.MM.yyyy pattern sets the text format that Ok later passes on as par[10] and
        // par[11].
        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        
        b_oj = new JCheckBox();
        button1 = new JRadioButton("Došli", true);
     	button2 = new JRadioButton("Otišli", false);
     	button3 = new JRadioButton("Šifri", true);
     	button4 = new JRadioButton("Prezimenu", false);

		// Each ButtonGroup keeps its pair mutually exclusive, and one button per pair starts
		// selected, so par[8] and par[9] always get a value.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button3);
		group2.add(button4);
       
        //subtract five days from calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        
        // default period: from January 1st of the current year until today
        w_datumdo.setValue(new Date());
        // Copies today into a calendar and moves it to day 1 of month 0, so on any day of a year
        // the start field shows 1 January of that year, keeping the current time of day.
        GregorianCalendar dod=new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DATE, 1); dod.set(Calendar.MONTH, 0);
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        
        JLabel bl_oj = new JLabel("Podaci po OJ");
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
 
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        
        w_datumod.setToolTipText("Datum od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        // The run of spaces gives the message label a starting width before any text is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints(); 
        // One GridBagConstraints object is reused for every cell; each add sets gridx and gridy
        // again because the values carry over.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        
        c.weightx = 0.0; c.weighty = 0.0;
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);
        c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
        c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c); textControlsPane.add(w_datumdo);
        
     	// Rows use odd gridy values 1, 3, 5, 7 and 9; GridBagLayout gives the unused even rows no
     	// height.
     	c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(button1, c); textControlsPane.add(button1);
        c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(button2, c); textControlsPane.add(button2);

        c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(button3, c); textControlsPane.add(button3);
        c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(button4, c);textControlsPane.add(button4);
        
        c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(bl_oj, c); textControlsPane.add(bl_oj);
        c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(b_oj, c); textControlsPane.add(b_oj);
        // REMAINDER with CENTER lets the message label span the rest of its row and sit centred.
        c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 9;
        gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        			BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wexport = new JButton("Export u CSV");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");
        
        wok.setMnemonic(KeyEvent.VK_O); wcancel.setMnemonic(KeyEvent.VK_O); whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {			
			// Slot layout: 0-5 startup values, 6 operator, 7 OJ flag, 8 arrived "1" or departed
			// "2", 9 sort by code "1" or surname "2", 10-11 date texts, 12 CSV path or empty; the
			// remaining slots stay empty strings.
			String par[]={"","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]="Od50p05_1";
			
			try {
				par[6]=p_operater;
				if(b_oj.isSelected()) par[7]="1"; else par[7]="0";
				 if(button1.isSelected()) par[8]="1";  //arrived employees
			if(button2.isSelected()) par[8]="2";  //departed employees
			if(button3.isSelected()) par[9]="1";  //sort by code
			if(button4.isSelected()) par[9]="2";  //sort by surname
				// getText returns the text as typed, so a date edited but not committed is passed
				// on as it stands.
				par[10]=w_datumod.getText();  par[11]=w_datumdo.getText();
				if(bcsv) par[12]=outFile; 
							else par[12]=""; 
				// Reset right after use, so a later plain Ok click runs without a CSV path.
				bcsv=false;
				Od50p05_1 myprg = new Od50p05_1(); 
				myprg.main(par);
				
			    // Clears the message only when Od50p05_1 returns normally; on an exception werrmsg
			    // gets its text and the label is left for the export handler to set.
			    poruka.setForeground(Color.red); poruka.setText("");
			} catch(Exception ep) { ep.printStackTrace(); werrmsg=ep.toString(); }
				
			}});

		// Export gets a target file, flags CSV mode, runs the Ok path and then reports success or
		// the caught error in the message label.
		wexport.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			 // Create a file dialog for saving a file
			  java.awt.FileDialog saveFile = new java.awt.FileDialog(frame, "Rek. otišlih/došlih radnika za razdoblje", java.awt.FileDialog.SAVE); // frame=parent window, FileDialog.SAVE says you want to save
			  // Force it to be visible and save the result
			  saveFile.setDirectory("c:\\");
			  // Suggests the name Rekotdos followed by a six-digit day-month-year stamp of today
			  // and .csv.
			  saveFile.setFile("Rekotdos" + Fun.FormatDate( new Date(), "ddMMyy") + ".csv");
			  // A SAVE FileDialog is modal, so setVisible(true) blocks until the user confirms or
			  // cancels; the next line hides it.
			  saveFile.setVisible(true);
			  saveFile.setVisible(false);
			  //put the result back into a String variable
			  if (saveFile.getFile() == null) return;
			  outFile = saveFile.getDirectory()+saveFile.getFile();
			  bcsv=true;
			  // Cleared first so an error left from an earlier Ok run is not shown as this
			  // export's result.
			  werrmsg="";
			  // doClick runs the Ok listener synchronously on the same thread, so werrmsg holds
			  // this run's outcome by the next line.
			  wok.doClick();
			  // The success text is shown only if the Ok handler caught no exception.
			  if (werrmsg.length()==0) {
			  poruka.setForeground(Color.green.darker());
				  poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			  } else { poruka.setForeground(Color.red); poruka.setText(werrmsg); }
				  
				
		  	} 
		});
		
		wcancel.addActionListener(new ActionListener() 
	    	{ public void actionPerformed(ActionEvent e) {}});
        
		whelp.addActionListener(new ActionListener()
    		{ public void actionPerformed(ActionEvent A) {
    		// The help path is built with a forward slash, and a single-element array is passed to
    		// Fun.run.
    		String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};  
    		try {
					Fun.run(ppp);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
    		} });
        
        // Only Ok, Export and Help are placed in the button row.
        p.add(wok);
        p.add(wexport);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS); 
        contentPane.setLayout(box);
        contentPane.add(leftPane);       
        contentPane.add(p);
        
        setContentPane(contentPane);
 }
    
    
 	/**
 	 * Empty body that satisfies the ActionListener interface.
 	 */
 	public void actionPerformed(ActionEvent e) {}
    
    
    
    
	/**
	 * Copies the startup arguments, reloads the settings, opens the database connection and then
	 * builds and shows the form window.
	 */
	public void main_1(String[] args) {
        p_poduzece = args[0];  p_nivo = args[1]; p_skladiste = args[2];
        p_trgovina = args[3];   p_godina = args[4];  p_status = args[5];
        p_operater = args[6];
 
		try {
			IniXml.IniXml();
		}catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
        dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser=IniXml.opcije.get("dbUser", "N/A"); 
        dbPassword=IniXml.opcije.get("dbPassword", "N/A"); 

        // Joined without a separator, so pdfDirectory has to end with one for the file to sit
        // inside that directory.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings before asking DriverManager for a
            // connection; on any failure the error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The shown window is a new instance held in frame; the close listener below closes this
        // instance's con, and a null con there fails inside the try and is only printed.
        frame = new Od50p05(args);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                	sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Fixed 500 by 200 window, centred by Fun.center before it is made visible.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);
		}
    
	/**
	 * Builds one instance from args and calls its main_1, which creates and shows the window the
	 * user works with.
	 */
	public static void main(String[] args) {
        Od50p05 m = new Od50p05(args);
       	m.main_1(args);
	}
}
