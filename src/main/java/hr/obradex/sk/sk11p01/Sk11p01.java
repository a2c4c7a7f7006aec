/*
 * A Swing form creates the opening-balance journal. The constructor reads settings from IniXml,
 * opens a JDBC connection, and shows the form with symbol, journal number, posting date and a
 * "reuse descriptions" checkbox. Prenos packs the seven launch parameters and those four inputs
 * into a 13-slot array and passes it, together with the frame, to Sk11p01_1. Both Izlaz and
 * closing the window close the connection.
 */
package hr.obradex.sk.sk11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk11p01 extends MyJFrame implements ActionListener {
    public String w_prghelp="Sk11p01";
	public String helpDirectory="";
	public String databaseDirectory="";
    public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	String dateFormat="";
	public Connection con;  
	/**
	 * Base name combined with pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_liste="Temeljnica_ps";
	Sk11p01	frame;
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
    public String p_status="0";
	public String p_operater="";

	protected JLabel poruka;
	public Tsimbol_ComboSk Csimbol;
	public Tkonto_ComboSk Ckonto;

	private JFormattedTextField w_simbol;
	private JFormattedTextField w_temelj;
	private JFormattedTextField w_datumk;
	private JCheckBox 	b_opis;

	/**
	 * args must hold at least seven entries in the same order as the p_ fields below.
	 */
	public Sk11p01(String args[]) {

        super.setTitle("Kreiranje temeljnice početnog stanja");
		frame = this;

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
        p_status=args[5];
		p_operater=args[6];

		// A load failure is only printed; the lookups below still run.
		try	{ IniXml.IniXml(); }
		catch(Exception ep){ ep.printStackTrace(); }

        // initial declaration

        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// The names are joined without a separator, so pdfDirectory "out/" gives
		// "out/Temeljnica_ps.pdf" but "out" gives "outTemeljnica_ps.pdf".
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		try	{ 
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings. Any failure here is
			// only printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        // If con is null, the close throws and the exception is caught and printed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	try{
					con.close();
            	}
            	catch(Exception sqle){
            		sqle.printStackTrace();
            		System.out.println(sqle.getMessage());
            	}

            }
        });

		// Integer-only formats without grouping, for one- or two-digit symbols and journal
		// numbers.
		DecimalFormat simbol 		= new DecimalFormat("#0");
		DecimalFormat temelj 		= new DecimalFormat("###0");

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_opis	= new JCheckBox();

		Csimbol = new Tsimbol_ComboSk(w_simbol,15, p_poduzece);


		w_simbol.setValue(new Integer(1));				
		w_temelj.setValue(new Integer(1));

		Calendar cal = GregorianCalendar.getInstance();
		// Month 0 is January, so for working year Y the default posting date is January 1 of Y+1,
		// keeping the current time of day.
		cal.set(Integer.parseInt(p_godina)+1,0,1);
		w_datumk.setValue(cal.getTime());

		JLabel l_simbol 	= new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj 	= new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_datumk 	= new JLabel(Fun.Convert("Datum knjiženja"));
		JLabel l_opis 		= new JLabel("Opis iz  ranijih knjiženja");

		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_datumk.setLabelFor(w_datumk);
		l_opis.setLabelFor(b_opis);

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola =1"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice=1"));
		w_datumk.setToolTipText(Fun.Convert("Datum knjiženja"));
		b_opis.setToolTipText(Fun.Convert("Opis iz ranijih knjiženja ?"));
		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumk.setColumns(6);
		// Checked by default, which sends "1" in par[10].
		b_opis.setSelected(true);


        // Poruka
        poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa 	= new JButton(Fun.Convert("Prenos"));
		JButton wizlaz 	= new JButton(Fun.Convert("Izlaz"));
		JButton whelp 		= new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);


		JPanel textControlsPane = new JPanel();

        // w_simbol and w_temelj take their left edge from w_datumk, which sits 30 px right of
        // l_temelj, so the three fields line up in one column.
        String [] constraints = 
        {
			"l_simbol.top=form.top+20", 
			"l_simbol.left=form.left+20", 
			"w_simbol.vcenter=l_simbol.vcenter", 
			"w_simbol.left=w_datumk.left", 
			"Csimbol.vcenter=l_simbol.vcenter",
			"Csimbol.left=w_simbol.right+8", 
			"Csimbol.right=form.right-20",
			"l_temelj.top=l_simbol.bottom+12", 
			"l_temelj.left=l_simbol.left",
			"w_temelj.vcenter=l_temelj.vcenter",
			"w_temelj.left=w_datumk.left", 
			"l_datumk.top=l_temelj.bottom+12", 
			"l_datumk.left=l_temelj.left", 
			"w_datumk.vcenter=l_datumk.vcenter",
			"w_datumk.left=l_temelj.right+30",
			"l_opis.top=l_datumk.bottom+12", 
			"l_opis.left=l_datumk.left", 
			"b_opis.vcenter=l_opis.vcenter",
			"b_opis.left=l_opis.right+30",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8", 
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom", 
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// The string keys must match the component names used in the constraints above.
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("w_datumk", w_datumk);
		textControlsPane.add("b_opis", b_opis);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("l_temelj", l_temelj);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);


		wstampa.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						// Thirteen slots default to "0". Slots 0 to 6 copy the launch parameters
						// and 7 to 10 hold the form inputs, while 11 and 12 stay "0".
						String [] par={"0","0","0","0","0","0","0","0","0","0","0","0","0"};
							par[0]=p_poduzece;
							par[1]=p_nivo;
							par[2]=p_skladiste;
						    par[3]=p_trgovina;
							par[4]=p_godina;
							par[5]=p_status;
						try
						{
							par[6]=p_operater;
							// The fields' displayed text is sent trimmed, not their committed
							// values.
							par[7]=w_simbol.getText().trim();
							par[8]=w_temelj.getText().trim();
							par[9]=Fun.FormatDate((java.util.Date)w_datumk.getValue(),dateFormat);
							if (b_opis.isSelected()) par[10] = "1"; else par[10] = "0"; 

							// The frame is passed along with the parameters.
							Sk11p01_1 m = new Sk11p01_1(par,frame);
							try {m.wait(100);} catch(Exception e1){}
						}
						catch(Exception ex)
						{
							ex.printStackTrace(); 
						}
					}
				});	
					
		wizlaz.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
						// The connection is closed before the window is disposed; a failed close
						// is printed and the window still closes.
						try { con.close(); } catch(Exception sqle){ sqle.printStackTrace(); }
						setVisible(false);
						dispose();
					}
				});
		
		
		whelp.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent event)
					{
						String [] ppp={""};
						
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try {Fun.run(ppp);} 
						catch (Exception e) {e.printStackTrace();}
					}
				});


		setContentPane(textControlsPane);
		// The form is shown from inside the constructor, so it is already visible when main
		// returns from new Sk11p01.
		setSize(500, 230);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * The buttons use their own anonymous listeners, and the frame is not registered as a listener
	 * anywhere in this code.
	 */
	public void actionPerformed(ActionEvent e)
    {
    }


	public static void main(String args[]) {

		try
		{
			// The command-line arguments go straight to the constructor, so fewer than seven ends
			// up in the catch below.
			Sk11p01 ttf = new Sk11p01(args);
			ttf.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		    System.out.println("Error in main");
		}
    }
}
