/*
 * Shows a Swing form that collects a processing-number range, an organizational-unit code range
 * and a sort choice, and passes them with the seven startup arguments to Od20p27_1.main as a
 * 20-slot string array. The constructor reads options through IniXml, opens a JDBC connection and
 * uses it to prefill both processing numbers with the highest brobrad for the company. The export
 * button stores a chosen file path in outFile, raises bcsv and clicks Ok, whose listener copies
 * the path into the array and clears the flag. main builds one instance and calls main_1 on it,
 * which reconnects and shows a second instance.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button instead gets its own anonymous listener
 * inside the constructor.
 */
public class Od20p27 extends MyJFrame implements ActionListener                    
{
	
    /**
     * Combined in the help listener as helpDirectory + "/" + "Od20p27" + ".pdf".
     */
    public String w_prghelp     = "Od20p27";
	public String helpDirectory = "";
	public String databaseDirectory = "";
    public String sNameOfPdf    = "";
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
        // db parametri
	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
        // db veza
	public Connection con;
	/**
	 * The trailing space is kept when main_1 builds sNameOfPdf, giving pdfDirectory followed
	 * directly by "Rekapitulacija .pdf".
	 */
	public String naziv_liste  = "Rekapitulacija ";
	public JFrame frame;
	
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	public String werrmsg = "";
	
	/**
	 * Shared between the two listeners: the export listener sets both, and the Ok listener reads
	 * them and resets bcsv.
	 */
	boolean bcsv = false;
	String outFile = "";
	
	protected JLabel poruka = new JLabel(" ");
	public Torgjed_Combo Csifojod;
	public Torgjed_Combo Csifojdo;
	private JCheckBox b_oj ;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;
	
    private JRadioButton button4,button5;
	
	/**
	 * Constructor
	 */
	public Od20p27(String [] args)
	{

		super.setTitle("Rekapitulacija plaća po OJ II");
		
		// args must hold at least seven entries or this throws ArrayIndexOutOfBoundsException, and
		// args[0] must parse as an int for GetBroj to find anything.
		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];

	    try
	    {
	      // A failure here is only printed; each lookup below falls back to "undef" when its
	      // option is not found.
	      IniXml.IniXml();
	    }
	    catch(Exception ep)
	    {
	      ep.printStackTrace();
	    }
	    
	    helpDirectory   = IniXml.opcije.get("helpDirectory","undef");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	    pdfDirectory    = IniXml.opcije.get("pdfDirectory","undef");
	    acrobatpath     = IniXml.opcije.get("acrobatpath","undef");
		// db parametri
		dbDriver        = IniXml.opcije.get("dbDriver","undef");
		dbUrl           = IniXml.opcije.get("dbUrl","undef");
		dbUser          = IniXml.opcije.get("dbUser","undef");
		dbPassword      = IniXml.opcije.get("dbPassword","undef");
	      // db veza
	    try
	    {
	      String databaseDriverName = dbDriver;
	      // The driver class is loaded by name before DriverManager is asked for a connection; if
	      // any step fails, con stays null and GetBroj catches the resulting exception and returns
	      // 0.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	    }
	    catch(Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

	    // The pattern has no grouping or decimals, so an Integer such as 1234 is shown as plain
	    // "1234".
	    DecimalFormat f_brobrad = new DecimalFormat("######");
        w_brobradod   =  new JFormattedTextField(f_brobrad);
        w_brobraddo   =  new JFormattedTextField(f_brobrad);
        // Both ends start at the same latest processing number, so the default range covers
        // exactly one processing run.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
        w_sifojod   =  new JFormattedTextField(f_brobrad);
        w_sifojdo   =  new JFormattedTextField(f_brobrad);
        // OJ codes default to the range 1 through 9999.
        w_sifojod.setValue(new Integer(1));
        w_sifojdo.setValue(new Integer(9999));

        // Each combo is given the text field it pairs with and the company code.
        Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
        Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
        b_oj        = new JCheckBox();
        // The ButtonGroup below makes these two exclusive, and button4 starts selected, so the
        // code sort is the default.
        button4 = new JRadioButton("Šifri", true);
        button5 = new JRadioButton("Prezimenu",false);

        JLabel w_brobradodLabel     = new JLabel("Od obrade");
        JLabel w_brobraddoLabel     = new JLabel("Do obrade");
        JLabel w_sifojodLabel       = new JLabel("Od OJ");
        JLabel w_sifojdoLabel       = new JLabel("Do OJ");
        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);

        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);
        Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
        w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
        b_oj.setToolTipText("");
        // b_oj starts selected and is never placed on the panel, so par[7] is "1" unless its state
        // is changed elsewhere.
        b_oj.setSelected(true);
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifojod.setColumns(6);
        w_sifojdo.setColumns(6);
		
	    JPanel textControlsPane   = new JPanel();
	    final JButton wok           = new JButton("Ok");
	    JButton wexport             = new JButton("Export u CSV");
	    JButton wcancel           = new JButton("Izlaz");
	    JButton whelp             = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
	    JPanel por        = new JPanel();
	    por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        por.add(poruka);
        por.setPreferredSize(new Dimension (590,20));
 	    // Each entry places a component by the name it is added under; por sits just above the
 	    // button row, and wexport's right edge is pinned to the form's horizontal centre so Ok and
 	    // Export fall left of centre and Izlaz and Pomoć right of it.
 	    String [] constraints =
	     {
	     "w_brobradodLabel.top=form.top+20",
         "w_brobradodLabel.left=form.left+20",
         "w_brobradod.top=w_brobradodLabel.top",
         "w_brobradod.left=w_brobradodLabel.right+25",
         "w_brobraddoLabel.top=w_brobradodLabel.top",
         "w_brobraddoLabel.left=w_brobradod.right+20",
         "w_brobraddo.top=w_brobraddoLabel.top",
         "w_brobraddo.left=w_brobraddoLabel.right+20",
         "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
         "w_sifojodLabel.left=w_brobradodLabel.left",
         "w_sifojod.top=w_sifojodLabel.top",
         "w_sifojod.left=w_brobradod.left",
         "Csifojod.vcenter=w_sifojodLabel.vcenter",
         "Csifojod.left=w_brobraddoLabel.left",
         "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
         "w_sifojdoLabel.left=w_sifojodLabel.left",
         "w_sifojdo.top=w_sifojdoLabel.top",
         "w_sifojdo.left=w_sifojod.left",
         "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
         "Csifojdo.left=Csifojod.left",
         "button4.top=w_sifojdo.bottom+16",
         "button4.left=w_sifojdo.left",
         "button5.top=button4.top",
         "button5.left=w_brobraddo.left",
          
         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",
         "wok.right=wexport.left-4",
         "wexport.bottom=wcancel.bottom",
         "wexport.top=wcancel.top",
         "wexport.right=form.hcenter",
         "wcancel.bottom=wok.bottom",
         "wcancel.top=wok.top",
         "wcancel.left=wexport.right+4",
         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4",
          
	     };
	 	 XmFormLayout mfm =  new XmFormLayout(constraints);
		 mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(300,300));
		 // These name strings must match the names used in the constraints, or XmFormLayout cannot
		 // place the component.
		 textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
		 textControlsPane.add("w_brobradod",w_brobradod);
		 textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
		 textControlsPane.add("w_brobraddo",w_brobraddo);
		 textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
		 textControlsPane.add("w_sifojod",w_sifojod);
		 textControlsPane.add("Csifojod",Csifojod);
		 textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
		 textControlsPane.add("w_sifojdo",w_sifojdo);
		 textControlsPane.add("Csifojdo",Csifojdo);
		 textControlsPane.add("button4",button4);
		 textControlsPane.add("button5",button5);
 
   		 textControlsPane.add("por",por);
	     textControlsPane.add("wcancel", wcancel);		
	     textControlsPane.add("wexport", wexport);
	     textControlsPane.add("whelp", whelp);
	     textControlsPane.add("wok", wok);

		 setContentPane(textControlsPane);
	     
	     wok.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                // All 20 slots start as empty strings; only slots 0 to 13 are filled below, so 14
                // to 19 stay empty.
                String [] par = {"","","","","","","","","","","","","","","","","","","",""};    
                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                // This value is replaced with p_operater inside the try, so the receiving program
                // always gets the operator in slot 6.
                par[6]  = "Od20p27_1";
                try
                {
                  par[6]  = p_operater; 	
                  if (b_oj.isSelected()) par[7]  = "1";
                  else par[7]  = "0";
                  // The fields' text is passed as typed, not the parsed values.
                  par[8]  = w_brobradod.getText();
                  par[9]  = w_brobraddo.getText();
                  par[10]  = w_sifojod.getText();
                  par[11]  = w_sifojdo.getText();
                  // Because the radio buttons are grouped, exactly one of these sets par[12]: "1"
                  // for sort by code, "2" for sort by surname.
                  if (button4.isSelected()) par[12]  = "1";
                  if (button5.isSelected()) par[12]  = "2";
                  // An empty par[13] means no CSV export; resetting bcsv afterwards keeps a later
                  // plain Ok click from reusing the previous export path.
                  if (bcsv) par[13]  = outFile;
                  else par[13]  = "";
                  bcsv=false;
                     
                  Od20p27_1 myprg = new Od20p27_1();
                  myprg.main(par);
                }
                catch(Exception ep)
                {
                  	ep.printStackTrace();
                  	Fun.ErrDialog(frame, ep.getMessage());
                }
                }});

        wexport.addActionListener(new ActionListener() { 
	    public void actionPerformed(ActionEvent e) //save the contents
		    { 
		    	// FileDialog is modal, so setVisible(true) blocks until the user picks a file or
		    	// cancels.
		    	FileDialog saveFile = new FileDialog(frame, "Rekapitulacija plaća po OJ II",FileDialog.SAVE);
		    	saveFile.setDirectory("c:\\");
		    	// The suggested name is "rkpnak_" plus six digits of day, month and two-digit
		    	// year, then ".csv".
		    	String fileName = "rkpnak_" + Fun.FormatDate(new Date(),"ddMMyy") + ".csv";
		        saveFile.setFile(fileName);
		        saveFile.setVisible(true);
		        saveFile.setVisible(false);
		        // getFile is null only on cancel, and returning here leaves bcsv false and outFile
		        // unchanged.
		        if(saveFile.getFile() == null)   // cancel
		           return;
		        outFile = saveFile.getDirectory() + saveFile.getFile();
		        bcsv=true;
			    // doClick runs the Ok listener synchronously on this thread, so bcsv and outFile
			    // are consumed before the status message is set.
			    wok.doClick();
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

		    }
        });	
        wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
        	dispose();
        }});        
        whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
              String [] ppp = { helpDirectory + "/" + w_prghelp +".pdf" };
              try
              {
                // Errors launching the help file are only printed to the console.
                Fun.run(ppp); 
              }
              catch(Exception e)
              {
            	e.printStackTrace();
              }

        }});        
	}
	/**
	 * Returns the highest brobrad stored in tparmobr for the given company, or 0 when the lookup
	 * throws, for example when the code is not numeric or con is null.
	 */
	private int GetBroj(String w_poduzece)
	{
		int res=0;
	    try
	    {
			String sql = " select max(brobrad) " +   
				   "   from  tparmobr " +
			       "  where poduzece = ?";  
				   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate query yields a single row, so only the first column of that row is
			// read.
			if (rs.next())
			   res = Fun.myGetInt(rs,1);
			rs.close();
			stmt_read.close();
	    }
	    catch(Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return (res);
	}

	
    public void actionPerformed(ActionEvent e)
    {
    	
    }
	
	
	/**
	 * Main
	 */
	public void main_1(String [] args)
	{	
		
		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];

	    try
	    {
	      IniXml.IniXml();
	    }
	    catch(Exception ep)
	    {
	      ep.printStackTrace();
	    }
	    
	    helpDirectory   = IniXml.opcije.get("helpDirectory","undef");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	    pdfDirectory    = IniXml.opcije.get("pdfDirectory","undef");
	    acrobatpath     = IniXml.opcije.get("acrobatpath","undef");
		// db parametri
		dbDriver        = IniXml.opcije.get("dbDriver","undef");
		dbUrl           = IniXml.opcije.get("dbUrl","undef");
		dbUser          = IniXml.opcije.get("dbUser","undef");
		dbPassword      = IniXml.opcije.get("dbPassword","undef");
		
		sNameOfPdf      = pdfDirectory + naziv_liste + ".pdf";
	      // db veza
	    try
	    {
	      String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
	      // Closes the connection opened by this instance's constructor before replacing it, so
	      // only one connection is held per instance.
	      if (con != null) con.close();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	    }
	    catch(Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

		// This builds a second instance that gets its own connection from its constructor; the
		// listener below closes that one and the connection held by this instance, which was
		// opened earlier in main_1.
		frame = new Od20p27(args);
		//Initialize it
		frame.addWindowListener(new WindowAdapter()
		   {
			    // Closes both connections when the window closes; any failure is printed rather
			    // than shown to the user.
			    public void windowClosing(WindowEvent e)
			    {
			      try
			      {
			         con.close();
			         ((Od20p27) frame).con.close();
			      }
			      catch(Exception sqle)
			      {
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			      }
			    }
		   });

	    // The fixed 500 by 250 size replaces the panel's preferred size before Fun.center
	    // positions the window.
	    frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);	
	}
	/**
	 * The instance built here is never shown itself; main_1 creates and displays the second
	 * instance.
	 */
	public static void main(String[] args)
	{
		    Od20p27 m = new Od20p27(args);
		    m.main_1(args);
	}
    
}
