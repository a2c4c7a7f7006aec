/*
 * Collects a range of partner codes and two yes/no filters, then passes them as an 11-element
 * string array to Mp08p01_13's main. main copies seven positional arguments into static fields and
 * loads settings before building the frame, because the constructor gives p_poduzece to both
 * partner combos and OK forwards six of those values. OK orders the range so the lower code comes
 * first, Clear resets both codes to 0, Exit hides the frame and posts a closing event, and Help
 * opens a PDF named after w_prghelp. The frame itself runs no SQL.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp08p01_12 extends MyJFrame implements ActionListener {
	/**
	 * Forms the help file name: with helpDirectory "/h" the Help button runs "/h/Mp08p01_12.pdf".
	 */
	public static String     w_prghelp            = "Mp08p01_12";
	public static String     helpDirectory        = "";
	public static String     databaseDirectory    = "";
	public static String     sNameOfPdf           = "";
	public static String     acrobatpath          = "";
	public static String     pdfDirectory         = "";
	public static String     dbDriver             = "";
	public static String     dbUrl                = "";
	public static String     dbUser               = "";
	public static String     dbPassword           = "";
	
  public static Connection con;
  public static int wbrojac  = 0;
  /**
   * These hold "0" until main overwrites them. p_poduzece is read by the constructor, so main must
   * assign it before creating the frame.
   */
  public static String p_poduzece = "0",  p_nivo = "0",  p_skladiste = "0",  p_trgovina = "0", p_godina = "0", 
                       p_status = "0", p_operater = "";
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField sifpartod;
  public JFormattedTextField sifpartdo;
  JCheckBox b_imamb, b_imaoib;
  /**
   * clear_data sets this back to 0.
   */
  public int w_mijenjanje = 0;
  /**
   * Holds this window so the Exit listener's Runnable can hide it and send it an event.
   */
  Mp08p01_12 frame;
  private NumberFormat cijeli_brojevi;
	
  public Mp08p01_12()
	{
	super.setTitle(Fun.Convert("[tampa partnera - II"));
	frame = this;
  // Integer format with grouping turned off, so a code shows as 12345 and not "12,345". This
  // matters because OK feeds the field text to Integer.parseInt, which rejects a grouped value.
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  
  sifpartod = new JFormattedTextField(cijeli_brojevi);
  sifpartdo = new JFormattedTextField(cijeli_brojevi);
  final Tpartner_Combo Csifpartod            = new Tpartner_Combo(sifpartod, 15, p_poduzece);
  final Tpartner_Combo Csifpartdo            = new Tpartner_Combo(sifpartdo, 15, p_poduzece);
  b_imamb        = new JCheckBox();
  b_imaoib        = new JCheckBox();
	// Create labels for all the input fields.
	JLabel sifpartodLabel            = new JLabel("Od \u0160ifre partnera : ");
	JLabel sifpartdoLabel            = new JLabel("Do \u0160ifre partnera : ");
  JLabel  imambLabel      = new JLabel("Ima MB  : ");
  JLabel  imaoibLabel      = new JLabel("Ima OIB : ");

  sifpartodLabel.setLabelFor(sifpartod);
  sifpartdoLabel.setLabelFor(sifpartdo);
  imambLabel.setLabelFor(b_imamb);
  imaoibLabel.setLabelFor(b_imaoib);
  
  
  sifpartod.setToolTipText("Unosi se po\u010detna \u0161ifra poslovnog partnera");
  sifpartdo.setToolTipText("Unosi se zavr\u0161na \u0161ifra poslovnog partnera");
  b_imamb.setToolTipText(Fun.Convert("Samo one koji imaju MB?"));
  b_imaoib.setToolTipText(Fun.Convert("Samo one koji imaju OIB?"));
  
  sifpartodLabel.setDisplayedMnemonic('O');
  sifpartdoLabel.setDisplayedMnemonic('D');
  imambLabel.setDisplayedMnemonic('M');
  imaoibLabel.setDisplayedMnemonic('B');
  
  // Both codes start at 0, so an immediate OK sends the range 0 to 0.
  sifpartod.setValue(new Integer(0));
  sifpartdo.setValue(new Integer(0));  
  b_imamb.setSelected(false);
  // By default the OIB filter is on and the MB filter is off, so an untouched OK sends par[9] =
  // "0" and par[10] = "1".
  b_imaoib.setSelected(true);
  
  sifpartod.setColumns(5);
  sifpartdo.setColumns(5);
	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	textControlsPane.setLayout(gridbag);
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;

	// Labels go in column 0 anchored EAST, the code fields in column 1, and each field's combo in
	// column 2 of the same row.
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(sifpartodLabel, c);
	textControlsPane.add(sifpartodLabel);
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(sifpartdoLabel, c);
	textControlsPane.add(sifpartdoLabel);
	c.anchor = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(sifpartod, c);
	textControlsPane.add(sifpartod);
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(sifpartdo, c);
	textControlsPane.add(sifpartdo);
	c.gridx = 2;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpartod, c);
	textControlsPane.add(Csifpartod);
	c.gridx = 2;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpartdo, c);
	textControlsPane.add(Csifpartdo);
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(imambLabel, c);
	textControlsPane.add(imambLabel);

	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_imamb, c);
	textControlsPane.add(b_imamb);
  
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(imaoibLabel, c);
	textControlsPane.add(imaoibLabel);

	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_imaoib, c);
	textControlsPane.add(b_imaoib);
  // The message spans the full width in row 5, below the two checkbox rows.
  c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 5;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);
  

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

	leftPane.add(textControlsPane);

	JPanel p = new JPanel();

	JButton wok = new JButton("OK");
	JButton wcancel = new JButton("Clear");
	JButton wexit = new JButton("Exit");
	JButton whelp = new JButton("Pomo\u0107");

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	wexit.setMnemonic(KeyEvent.VK_X);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			poruka.setText(" ");  // kod svakog ponovnog ulaska u Update 
								 // potrebno prazniti poruku u ekranu !!!
		try {

			// Eleven slots: 0 to 5 carry the context values, 6 the program name, 7 and 8 the
			// ordered code range, and 9 and 10 the filter flags. p_operater is not passed on.
			String par[] = {"","","","","","","","","","" , ""};
			par[0] = p_poduzece;	// poduzece;
			par[1] = p_nivo;	// nivo;
			par[2] = p_skladiste;	// skladiste;
			par[3] = p_trgovina;	// trgovina;
			par[4] = p_godina;	// godina;
			par[5] = p_status;	// status;
			par[6] = "Mp08p01_13";
			par[7] = sifpartod.getText();
			par[8] = sifpartdo.getText();
			// Empty or non-numeric text throws NumberFormatException here. The catch below prints
			// it, and Mp08p01_13 is not started.
			int wp1 = Integer.parseInt(sifpartod.getText());
			
			int wp2 = Integer.parseInt(sifpartdo.getText());
			//-----------------------------
			// Prilagoditi par[7] i par[8] samo radi pravilnog poretka
			//-----------------------------
			if (wp1 < wp2) {
				par[7] = (String )sifpartod.getText();
				par[8] = (String) sifpartdo.getText();
			}
			else
			{
				par[7] = (String) sifpartdo.getText();
				par[8] = (String) sifpartod.getText();
				
			};
			// Each flag is "1" when its checkbox is ticked and "0" otherwise.
			par[9] = "0";
			if (b_imamb.isSelected()) par[9] = "1";
			par[10] = "0";
			if (b_imaoib.isSelected()) par[10] = "1";

			// Creates an Mp08p01_13 instance and calls its main with par.
			Mp08p01_13 mp08p01_13 = new Mp08p01_13();
			mp08p01_13.main( par);
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		} ;
	});

	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			clear_data();
			} ;
	});

	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try {
		Fun.run(ppp);
		} catch (Exception e ) {
		e.printStackTrace();
		} ;
		};
	});

	wexit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Deferred with invokeLater until the current event finishes. The frame is hidden
			// first, and the WINDOW_CLOSING event lets its window listeners and close handling
			// react as to a normal close.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.setVisible(false);
					frame.dispatchEvent(new WindowEvent(frame,
							WindowEvent.WINDOW_CLOSING));
				}
			});
		}
	});

	p.add(wok);
	p.add(wcancel);
	p.add(wexit);
	p.add(whelp);
					
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);
	
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
	contentPane.add(p);
	setContentPane(contentPane);
} ;

/**
 * Left empty because every button uses its own anonymous listener.
 */
public void actionPerformed(ActionEvent e) {
	}
  /***
   * 1. ciscenje ekrana
   * 2. ponistavanje w_mijenjanje
   */
   
   private  boolean clear_data()
  {
  	// Resets only the two codes and w_mijenjanje, so both checkboxes keep their current state.
  	sifpartod.setValue(new Integer(0));
  	sifpartdo.setValue(new Integer(0));  	
  	w_mijenjanje = 0 ;
  	return true;
  } ;
    /**
     * Needs at least seven arguments, otherwise reading args[6] throws before the frame is built.
     * This main opens no database connection.
     */
    public static void main(String[] args) {

        p_poduzece = args[0];
        p_nivo =  args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


  try {
        // A settings failure is only printed, and the lookups below still run.
        IniXml.IniXml();
    }
        catch (Exception ep) {
ep.printStackTrace();
};

// helpDirectory feeds the Help button. The other settings are only stored in static fields.
helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

dbDriver = IniXml.opcije.get("dbDriver","N/A");
dbUrl = IniXml.opcije.get("dbUrl","N/A");
dbUser = IniXml.opcije.get("dbUser","N/A");
dbPassword = IniXml.opcije.get("dbPassword","N/A");

JFrame frame = new Mp08p01_12();

//Finish setting up the frame, and show it.

frame.setSize(500, 240);
Fun.center(frame);
frame.setVisible(true);
}

}
