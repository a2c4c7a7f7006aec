/*
 * Shows a settings window for printing address labels on A4 sheets and passes the chosen grid to
 * Mp48p01_71. The constructor takes seven context values from args and loads options through
 * IniXml. It then opens a JDBC connection, fills six numeric fields from the user's saved settings
 * (or defaults for a 7 x 2 sheet) and lays out the form by named constraints. Pressing Štampa
 * packs the context, the grid values and the checkbox flags into a 25-slot string array for
 * Mp48p01_71.main. The static main builds one hidden instance, whose main_1 replaces its
 * connection and then shows a second instance; closing that window closes both connections.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The class is also an ActionListener, but its own actionPerformed is empty; each button gets its
 * own anonymous listener in the constructor.
 */
public class Mp48p01_7 extends MyJFrame implements ActionListener {
    public String w_prghelp;
    public String helpDirectory;
	public String databaseDirectory;
    public String sNameOfPdf;
    public String acrobatpath;
    public String pdfDirectory;
    public String dbDriver;
    public String dbUrl;
    public String dbUser;
    public String dbPassword;
    /**
     * Opened in the constructor and again in main_1; if the driver or the connection fails it
     * stays null, and the saved-settings lookups below still receive it.
     */
    public Connection con;
    /**
     * Set to this in the constructor; main_1 points it at a second, visible instance, so the
     * hidden instance reaches the shown window and its connection through here.
     */
    public Mp48p01_7 frame;
    /**
     * These context values go unchanged to the print step as par[0] to par[6]; each starts as "0"
     * (the operator as empty) and is then overwritten from args[0] to args[6].
     */
    public String p_poduzece;
    public String p_nivo;
    public String p_skladiste;
    public String p_trgovina;
    public String p_godina;
    public String p_status;
    public String p_operater;
    public String w_filter;
    public String werrmsg;
    protected JLabel poruka;
    /**
     * Grid settings; the print step receives each field's displayed text, not its value, as
     * par[13] to par[18].
     */
    private JFormattedTextField w_redova;
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_razmak_k;
    /**
     * The OS login name, used with w_prghelp as the key under which settings are saved.
     */
    public String username;
	boolean bcsv;
	String outFile;
	public static String ID_PATH = "PTouchPath"; 
	/**
	 * These flags go to the print step as "1" or "0"; b_dobavljac is hidden, so from the form it
	 * stays unticked.
	 */
	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;

    
    /**
     * Builds the whole form; args must hold at least seven entries, read as context values from
     * slots 0 to 6, and jt is only passed through to the print step.
     */
    public Mp48p01_7(String [] args,final JTable jt) {	

        this.w_prghelp      = "Mp48p01_7";
        this.helpDirectory  = "";
		this.databaseDirectory = "";
        this.sNameOfPdf     = "";
		this.acrobatpath    = "";
        this.pdfDirectory   = "";
        this.dbDriver       = "";
        this.dbUrl          = "";
        this.dbUser         = "";
        this.dbPassword     = "";
        this.p_poduzece     = "0";
        this.p_nivo         = "0";
        this.p_skladiste    = "0";
        this.p_trgovina     = "0";
        this.p_godina       = "0";
        this.p_status       = "0";
        this.p_operater     = "";
        this.w_filter       = "";
        this.werrmsg        = "";
        this.poruka         = new JLabel (" ");
        this.username       = "";
        this.bcsv           = false;
        this.outFile        = "";
		super.setTitle("Štampa naljepnica sa adresama - 7 x 2 ");
        frame =this; 
		this.p_poduzece=args[0];
        this.p_nivo=args[1];
        this.p_skladiste=args[2];
        this.p_trgovina=args[3];
        this.p_godina=args[4];
        this.p_status=args[5];
		this.p_operater=args[6];
		this.username=System.getProperty("user.name");

		// A failed config load is only printed; each lookup below passes "N/A" as its default.
		try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        
		this.helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        this.pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        this.dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        this.dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        this.dbUser            = IniXml.opcije.get("dbUser","N/A");
        this.dbPassword        = IniXml.opcije.get("dbPassword","N/A");

        // Loads the driver class by name and then connects; any failure is printed and leaves con
        // null, and construction goes on.
        try {
            String databaseDriverName = this.dbDriver;
            Class.forName(databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

		// set up formats
		DecimalFormat f_i2 = new DecimalFormat("##");
		// "##" shows a whole number with no fraction, and "###0.00" always shows two decimals, so
		// 83.4 displays as 83.40 with the default locale's separator.
		DecimalFormat f_point = new DecimalFormat("###0.00");

		// set up text fields
		w_redova  = new JFormattedTextField(f_i2);
		w_kolona  = new JFormattedTextField(f_i2);
		w_x_ofs   = new JFormattedTextField(f_point);	
		w_y_ofs   = new JFormattedTextField(f_point);
		w_razmak_r   = new JFormattedTextField(f_point);
		w_razmak_k   = new JFormattedTextField(f_point);
        
		// load saved user settings, falling back to defaults
		String uprop=Fun.getUserProp(con,username,w_prghelp,"REDOVA");
		// An empty stored value means there is no saved setting, so the default for a 7 x 2 sheet
		// is used; a stored "5" would give 5 rows instead.
		if (uprop.compareTo("") == 0) {
			uprop="7";
		}
		// The field holds an Integer, so the "##" format can show it.
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop=Fun.getUserProp(con,username,w_prghelp,"KOLONA");
		if (uprop.compareTo("") == 0) {
			uprop="2";
		}
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
	
		uprop=Fun.getUserProp(con,username,w_prghelp,"X_OFS");
		if (uprop.compareTo("") == 0) {
			// Decimal defaults are given as comma strings and go through MyDouble.parseDouble,
			// like the stored values.
			uprop="3,00";
		}
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		
		uprop=Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
		if (uprop.compareTo("") == 0) {
			uprop="18,00";
		}
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
		if (uprop.compareTo("") == 0) {
			uprop="83,40";
		}
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
		if (uprop.compareTo("") == 0) {
			uprop="300";
		}
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

		final JLabel l_redova    = new JLabel("Broj redova");
		final JLabel l_kolona    = new JLabel("Broj kolona");  
		final JLabel l_x_ofs   = new JLabel("Odmak po X");  
		final JLabel l_y_ofs   = new JLabel("Odmak po Y");  
		final JLabel l_razmak_r = new JLabel("Razmak redova");
		final JLabel l_razmak_k = new JLabel("Razmak kolona");

		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
		w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));	
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

		b_barcod=new JCheckBox(); b_barcod.setSelected(false);
		final JLabel l_barcod = new JLabel(Fun.Convert("Štampati državu "));
		b_barcod.setToolTipText(Fun.Convert("Da li da štampati državu na naljepnici"));

		b_grid=new JCheckBox(); b_grid.setSelected(false);
		final JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
		b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

		b_dobavljac=new JCheckBox(); b_dobavljac.setSelected(false);
		final JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača "));
		b_dobavljac.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));
		// The supplier option is built and laid out but hidden together with its label.
		b_dobavljac.setVisible(false);
		l_dobavljac.setVisible(false);

		// These calls set preferred widths: two characters for the counts, six for decimal values
		// such as 300.00.
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);	
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);
       
		// Set up controls pane.
		JPanel textControlsPane = new JPanel();
		final JButton wok  = new JButton("Štampa");
		final JButton wexport  = new JButton("Export u CSV");
		final JButton wizlaz  = new JButton("Izlaz");
		final JButton whelp= new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por =new JPanel();
		por.setLayout(new GridLayout());
		// A fixed 590 by 20 strip, centred above the buttons.
		por.setPreferredSize(new Dimension(590,20));
		
		// Each rule ties an edge or centre of a named component to another component or to the
		// form, with an optional pixel offset, using the same names that are passed to add below.
		// The labels sit in two columns, the left one at form.left+40 and the right one at the
		// form's horizontal centre, with rows 12 pixels apart. Each field lines up with the field
		// that sits 8 pixels right of Razmak redova or Razmak kolona.
		String[] constraints = { "l_redova.top=form.top+30",
				                 "l_redova.left=form.left+40",
				                 "w_redova.vcenter=l_redova.vcenter",
				                 "w_redova.left=w_razmak_r.left",
				                 "l_kolona.vcenter=l_redova.vcenter",
				                 "l_kolona.left=form.hcenter",
				                 "w_kolona.vcenter=l_kolona.vcenter",
				                 "w_kolona.left=w_razmak_k.left",
				                 "l_x_ofs.top=l_redova.bottom+12",
				                 "l_x_ofs.left=l_redova.left",
				                 "w_x_ofs.vcenter=l_x_ofs.vcenter",
				                 "w_x_ofs.left=w_redova.left",
				                 "l_y_ofs.vcenter=l_x_ofs.vcenter",
				                 "l_y_ofs.left=l_kolona.left",
				                 "w_y_ofs.vcenter=l_y_ofs.vcenter",
				                 "w_y_ofs.left=w_kolona.left",
				                 "l_razmak_r.top=l_x_ofs.bottom+12",
				                 "l_razmak_r.left=l_redova.left",
				                 "w_razmak_r.vcenter=l_razmak_r.vcenter",
				                 "w_razmak_r.left=l_razmak_r.right+8",
				                 "l_razmak_k.vcenter=l_razmak_r.vcenter",
				                 "l_razmak_k.left=l_kolona.left",
				                 "w_razmak_k.vcenter=l_razmak_k.vcenter",
				                 "w_razmak_k.left=l_razmak_k.right+8",
				                 "l_barcod.top=l_razmak_r.bottom+12",
				                 "l_barcod.left=l_razmak_r.left",
			                     "b_barcod.vcenter=l_barcod.vcenter",
				                 "b_barcod.left=l_barcod.right+28",
				                 "l_grid.top=l_barcod.bottom+12",
				                 "l_grid.left=l_barcod.left",
			                     "b_grid.vcenter=l_grid.vcenter",
				                 "b_grid.left=b_barcod.left",
				                 "l_dobavljac.top=l_grid.bottom+12",
				                 "l_dobavljac.left=l_barcod.left",
			                     "b_dobavljac.vcenter=l_dobavljac.vcenter",
				                 "b_dobavljac.left=b_barcod.left",
				                 "por.bottom=wizlaz.top-4",
				            	 "por.hcenter=form.hcenter",
				                 "wok.bottom=form.bottom-8",
				                 "wok.right=wizlaz.left-4",
				                 "wizlaz.bottom=wok.bottom",
				                 "wizlaz.top=wok.top",
				                 "wizlaz.left=form.hcenter-2",
				                 "whelp.bottom=wizlaz.bottom",
				                 "whelp.top=wizlaz.top",
				                 "whelp.left=wizlaz.right+4"
		         };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// This is only a preferred size; main_1 sets the shown window to 500 by 300.
		textControlsPane.setPreferredSize(new Dimension(350, 300));

		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);
		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);

		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);

		textControlsPane.add("l_barcod", l_barcod);
		textControlsPane.add("b_barcod", b_barcod);
		textControlsPane.add("l_grid", l_grid);
		textControlsPane.add("b_grid", b_grid);
		textControlsPane.add("l_dobavljac", l_dobavljac);
		textControlsPane.add("b_dobavljac", b_dobavljac);

        textControlsPane.add("por", por);

		// The buttons form one row: Izlaz starts 2 pixels left of centre, Štampa ends 4 pixels to
		// its left and Pomoć starts 4 pixels to its right, all 8 pixels above the bottom.
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
            }
       });

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // Twenty-five slots, all empty at first; slots 22 to 24 are never filled here and
                // reach Mp48p01_71 as empty strings.
                final String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
                par[0] = Mp48p01_7.this.p_poduzece;
                par[1] = Mp48p01_7.this.p_nivo;
                par[2] = Mp48p01_7.this.p_skladiste;
                par[3] = Mp48p01_7.this.p_trgovina;
                par[4] = Mp48p01_7.this.p_godina;
                par[5] = Mp48p01_7.this.p_status;
                par[6] = "Mp48p01_7_1";
				try {
					par[6] = Mp48p01_7.this.p_operater;
					// Slots 7 to 12 are always sent as "0".
					par[7]="0";
					par[8] = "0";
					par[9]="0";
					par[10] = "0";
					par[11]="0";
					par[12] = "0";
					// getText returns the text as each field's format displays it, so an untouched
					// row count sends "7" and a spacing of 83.4 sends 83.40 with the locale's
					// decimal separator.
					par[13] = Mp48p01_7.this.w_redova.getText();
					par[14] = Mp48p01_7.this.w_kolona.getText();
					par[15] = Mp48p01_7.this.w_x_ofs.getText();
					par[16] = Mp48p01_7.this.w_y_ofs.getText();
					par[17] = Mp48p01_7.this.w_razmak_r.getText();
					par[18] = Mp48p01_7.this.w_razmak_k.getText();
					// The three checkboxes become "1" when ticked and "0" otherwise, in slots 19
					// to 21.
					par[19] = "0"; if (Mp48p01_7.this.b_barcod.isSelected()) par[19] = "1";
					par[20] = "0"; if (Mp48p01_7.this.b_grid.isSelected()) par[20] = "1";
					par[21] = "0"; if (Mp48p01_7.this.b_dobavljac.isSelected()) par[21] = "1";
					// The print step gets the parameters and the caller's table; a BMException
					// from it is shown in a dialog over frame, while any other exception is only
					// printed.
					Mp48p01_71 myprg = new Mp48p01_71();
					myprg.main(par,jt);
					
					// Reached only if the print call returns without throwing; it clears the
					// message label and sets it to red.
					Mp48p01_7.this.poruka.setForeground(Color.red);
					Mp48p01_7.this.poruka.setText("");
				}
                catch (BMException ep) {
                    Fun.ErrDialog(Mp48p01_7.this.frame, ep.getMessage());
                }
                catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

       wizlaz.addActionListener(new ActionListener() {
		   public void actionPerformed(final ActionEvent e) {
			   // Hiding and then disposing the window fires windowClosed, which in the window
			   // shown by main_1 runs closeConnections.
			   Mp48p01_7.this.setVisible(false);
			   Mp48p01_7.this.dispose();
		   }
		});

		whelp.addActionListener(new ActionListener() {				
			public void actionPerformed(final ActionEvent event) {
				// The help file is a PDF named after w_prghelp inside helpDirectory; for example,
				// a helpDirectory of /help gives /help/Mp48p01_7.pdf, and if the lookup fell back
				// to its default the path starts with N/A.
				final String[] ppp = { String.valueOf(Mp48p01_7.this.helpDirectory) + "/" + Mp48p01_7.this.w_prghelp + ".pdf" };
				
				try
				{
				   // Fun.run receives the path as a one-element array; any failure is only
				   // printed.
				   Fun.run(ppp);
				}
			    catch (Exception e)
			    {
					e.printStackTrace();
				}
			}
		});

	}

    

   /**
    * Required by ActionListener; it does nothing, since each button has its own listener.
    */
   public void actionPerformed(final ActionEvent e) {
    }
    
    /**
     * Reloads settings and reconnects on this instance, then builds a second instance that opens
     * its own connection in its constructor; the close listener below closes this instance's
     * connection and the one in the visible frame.
     */
    public void main_1(String[] args,final JTable jt) {
    	// Re-reads the seven context values from the same args the constructor already used.
    	this.p_poduzece=args[0];
        this.p_nivo=args[1];
        this.p_skladiste=args[2];
        this.p_trgovina=args[3];
        this.p_godina=args[4];
        this.p_status=args[5];
		this.p_operater=args[6];

		try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        
		this.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        this.pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        this.dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        this.dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        this.dbUser            = IniXml.opcije.get("dbUser","N/A");
        this.dbPassword        = IniXml.opcije.get("dbPassword","N/A");

        try {
            // The constructor's connection is closed before reconnecting, so this instance holds
            // at most one connection of its own.
            if (this.con != null) this.con.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
        }

        try {
            final String databaseDriverName = this.dbDriver;
            Class.forName(databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The new instance runs the whole constructor again, including its own config load, its
        // own connection and the saved-settings lookups.
        frame = new Mp48p01_7(args,jt);
		// The listener is created here, so closeConnections runs on this hidden instance and
		// reaches the shown one through frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(final WindowEvent e) {
				closeConnections();
			}
		});
        
		frame.setSize(500, 300);
       
		Fun.center(frame);
       
		frame.setVisible(true);
    }
    
    /**
     * Closes this instance's connection and then the one held by frame; each close has its own try
     * block, so a failure on the first still lets the second run.
     */
    private void closeConnections() {
        try {
            if (this.con != null) this.con.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        try {
            if (frame != null && frame.con != null) frame.con.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Entry point that takes the caller's table as well as args; the instance built here is never
     * shown and only runs main_1, which shows a second instance.
     */
    public static void main(String[] args,final JTable jt) {
        Mp48p01_7 m = new Mp48p01_7(args,jt);
    	m.main_1(args,jt);
    }
}
