/*
 * A Swing form for viewing and editing the e-ticket service settings of one company, stored as
 * rows of the tcheck table keyed by company, the program key "TICKETS" and a setting id. main
 * reads eight positional arguments and the IniXml options, then builds the frame. The constructor
 * lays out one labelled field per setting and calls read_data, which fills the fields from the
 * table over the built-in defaults. The OK button saves only when the authorization field holds
 * the expected code: ins_data writes every setting through mje_slog, then calls read_data again.
 * The static connection and company key are shared by all of these steps.
 */
package hr.obradex.mpvp.mp40p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * Extends MyJFrame and registers as an ActionListener, but every button gets its own anonymous
 * listener, so the class-level actionPerformed is never the one that reacts.
 */
public class Mp40p02_4 extends MyJFrame implements ActionListener {


	private static final long serialVersionUID = 2855986523440069172L;
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public static String  w_prghelp               ="Mp40p02_4";
	/**
	 * These option strings are filled by main from IniXml.opcije, each falling back to "N/A" when
	 * the key is absent.
	 */
	public static String  helpDirectory           ="";
	public static String  databaseDirectory       ="";
	public static String  sNameOfPdf              ="";
	public static String  acrobatpath             ="";
	public static String  pdfDirectory            ="";
	public static String  dbDriver                ="";
	public static String  dbUrl                   ="";
	public static String  dbUser                  ="";
	public static String  dbPassword              ="";
	/**
	 * Shared static connection: main assigns it, read_data reassigns it from
	 * IniXml.getConnection(), and mje_slog runs every update on whatever it holds at that moment.
	 */
	public static Connection con     =null;
	public static String dateFormat="yyyy-MM-dd";
	/**
	 * Company key, taken from args[0]; it selects the tcheck rows in every GetCheck call and is
	 * spliced into the update's where clause.
	 */
	public static String  p_poduzece  ="0";
	public static String  p_nivo     ="0";
	public static String  p_skladiste="0";
	public static String  p_trgovina ="0";
	public static String  p_godina   ="0";
	public static String  p_status   ="0";
	public static String  p_operater ="";
	public static String  p_sifpart  ="";


	/**
	 * One-line status message under the form, recoloured green or red by the save path.
	 */
	protected JLabel                  poruka;
	public String werrmsg="";
	/**
	 * Sticky success flag for one save: ins_data sets it to true, and any failing mje_slog call
	 * sets it to false for the rest of that save.
	 */
	private boolean w_slog_ok=true;

	
	// TAB KONFIGURACIJA servisa 
	public JCheckBox  w_TKT_SERVICE;            // SERVIS AKTIVAN ?
	public JFormattedTextField  w_TKT_TOKEN_EXP;        // TRAJANJE TOKENA
	public JFormattedTextField  w_TKT_URL_LOGIN;        // ENDPOINT ZA DOHVAT TOKENA
	public JFormattedTextField  w_TKT_PROVIDER;         // PROVIDER
	public JFormattedTextField  w_TKT_USERNAME;         // KORISNICKO IME
	public JFormattedTextField  w_TKT_PASSWORD;         // LOZINKA
	public JFormattedTextField  w_TKT_URL_TICKET;       // ENDPOINT ZA DOHVAT ULAZNICE
	public JFormattedTextField  w_TKT_EVENTID;          // EVENT ID
	public JFormattedTextField  w_TKT_URL_CONFIRM;      // ENDPOINT ZA POTVRDU ULAZNICE
	public JFormattedTextField  w_TKT_CTIM;             // CONNECTION TIMEOUT U MS
	public JFormattedTextField  w_TKT_RTIM;             // SOCKET READ TIMEOUT U MS
	public JFormattedTextField  w_PROXY_HOST;           // Adresa proxy servera (ako se koristi)
	public JFormattedTextField  w_PROXY_PORT;           // Port proxy servera
	public JFormattedTextField  w_PROXY_USER;           // Username proxy servera
	public JFormattedTextField  w_PROXY_PASS;           // Password proxy servera
	
	/**
	 * Authorization field; its trimmed text must equal a fixed code before the OK handler will
	 * save anything.
	 */
	public JFormattedTextField w_confirm;

	/**
	 * Builds every field with a default value, attaches them to a named-constraint layout, and
	 * calls read_data last so that stored values replace the defaults.
	 */
	public Mp40p02_4() throws ParseException
	{
		super.setTitle("KONFIGURACIJA E-TICKETA");
		setSize(1024,540);
		Fun.center(this);

       	// In a MaskFormatter each '*' accepts any single character, so the mask length caps the
       	// input length. Unfilled positions show the placeholder character, a space by default,
       	// which is why every read of these fields is trimmed.
       	MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");


		// SERVIS AKTIVAN ?
		w_TKT_SERVICE = new JCheckBox();
		w_TKT_SERVICE.setSelected(false);
		JLabel    l_TKT_SERVICE = new JLabel("Servis aktivan ?");
		w_TKT_SERVICE.setToolTipText("Da li je servis e-ulaznica aktivan?");

		// TRAJANJE TOKENA
		DecimalFormat f_num6 = new DecimalFormat("#####0");
		w_TKT_TOKEN_EXP = new JFormattedTextField(f_num6);
		// Each constructor default matches the fallback literal that read_data passes to
		// Fun.GetCheck for the same id.
		w_TKT_TOKEN_EXP.setValue(new Integer(900));
		JLabel    l_TKT_TOKEN_EXP = new JLabel("Trajanje tokena");
		w_TKT_TOKEN_EXP.setToolTipText("Trajanje autentikacijskog tokena (u sekundama)");
		w_TKT_TOKEN_EXP.setHorizontalAlignment(SwingConstants.RIGHT);
		w_TKT_TOKEN_EXP.setColumns(6);

		// ENDPOINT ZA DOHVAT TOKENA
		w_TKT_URL_LOGIN = new JFormattedTextField(f_naziv250);
		w_TKT_URL_LOGIN.setValue(new String("https://eticket.example:5443/api/external/v1/provider/login"));
		JLabel    l_TKT_URL_LOGIN = new JLabel("Endpoint za dohvat tokena (login)");
		w_TKT_URL_LOGIN.setToolTipText("Endpoint za dohvat tokena (login)");
		w_TKT_URL_LOGIN.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_URL_LOGIN.setColumns(50);

		// PROVIDER
       	MaskFormatter f_ruter = new MaskFormatter("******************************");
		w_TKT_PROVIDER = new JFormattedTextField(f_ruter);
		w_TKT_PROVIDER.setValue(new String("PROVIDER_TEST"));
		JLabel    l_TKT_PROVIDER = new JLabel("Provider");
		w_TKT_PROVIDER.setToolTipText("Service provider");
		w_TKT_PROVIDER.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_PROVIDER.setColumns(10);

		// KORISNICKO IME
		w_TKT_USERNAME = new JFormattedTextField(f_naziv250);
		w_TKT_USERNAME.setValue(new String("ticketuser"));
		JLabel    l_TKT_USERNAME = new JLabel("Korisničko ime");
		w_TKT_USERNAME.setToolTipText("Korisničko ime za dohvat tokena");
		w_TKT_USERNAME.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_USERNAME.setColumns(10);
		

		// LOZINKA
		w_TKT_PASSWORD = new JFormattedTextField(f_naziv250);
		w_TKT_PASSWORD.setValue(new String(""));
		JLabel    l_TKT_PASSWORD = new JLabel("Lozinka");
		w_TKT_PASSWORD.setToolTipText("Lozinka za dohvat tokena");
		w_TKT_PASSWORD.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_PASSWORD.setColumns(30);

		// ENDPOINT ZA DOHVAT ULAZNICE
		w_TKT_URL_TICKET = new JFormattedTextField(f_naziv250);
		w_TKT_URL_TICKET.setValue(new String("https://eticket.example:5443/api/external/v1/provider/ticket"));
		JLabel    l_TKT_URL_TICKET = new JLabel("Endpoint za dohvat ulaznice");
		w_TKT_URL_TICKET.setToolTipText("Endpoint za dohvat ulaznice");
		w_TKT_URL_TICKET.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_URL_TICKET.setColumns(50);
		
		// EVENT ID
		w_TKT_EVENTID = new JFormattedTextField(f_num6);
		w_TKT_EVENTID.setValue(new Integer(1));
		JLabel    l_TKT_EVENTID = new JLabel("Event ID");
		w_TKT_EVENTID.setToolTipText("Šifra eventa za koji tražimo ulaznicu");
		w_TKT_EVENTID.setHorizontalAlignment(SwingConstants.RIGHT);
		w_TKT_EVENTID.setColumns(6);

		// ENDPOINT ZA POTVRDU ULAZNICE
		w_TKT_URL_CONFIRM = new JFormattedTextField(f_naziv250);
		w_TKT_URL_CONFIRM.setValue(new String("https://eticket.example:5443/api/external/v1/provider/confirm"));
		JLabel    l_TKT_URL_CONFIRM = new JLabel("Endpoint za potvrdu ulaznice");
		w_TKT_URL_CONFIRM.setToolTipText("Endpoint za potvrdu ulaznice");
		w_TKT_URL_CONFIRM.setHorizontalAlignment(SwingConstants.LEFT);
		w_TKT_URL_CONFIRM.setColumns(50);

		// CONNECTION TIMEOUT U MS
		w_TKT_CTIM = new JFormattedTextField(f_num6);
		w_TKT_CTIM.setValue(new Integer(5000));
		JLabel    l_TKT_CTIM = new JLabel("Connection timeout u ms");
		w_TKT_CTIM.setToolTipText("Connection timeout u ms");
		w_TKT_CTIM.setHorizontalAlignment(SwingConstants.RIGHT);
		w_TKT_CTIM.setColumns(5);

		// SOCKET READ TIMEOUT U MS
		w_TKT_RTIM = new JFormattedTextField(f_num6);
		w_TKT_RTIM.setValue(new Integer(5000));
		JLabel    l_TKT_RTIM = new JLabel("Socket read timeout u ms");
		w_TKT_RTIM.setToolTipText("Socket read timeout u ms");
		w_TKT_RTIM.setHorizontalAlignment(SwingConstants.RIGHT);
		w_TKT_RTIM.setColumns(5);

		// Adresa proxy servera (ako se koristi)
		w_PROXY_HOST = new JFormattedTextField(f_naziv250);
		w_PROXY_HOST.setValue(new String("203.0.113.10"));
		JLabel    l_PROXY_HOST = new JLabel("Adresa proxy servera");
		w_PROXY_HOST.setToolTipText("Adresa proxy servera (prazno ako se ne koristi)");
		w_PROXY_HOST.setHorizontalAlignment(SwingConstants.LEFT);
		w_PROXY_HOST.setColumns(50);

		// Port proxy servera
		w_PROXY_PORT = new JFormattedTextField(f_num6);
		w_PROXY_PORT.setValue(new Integer(8008));
		JLabel    l_PROXY_PORT = new JLabel("Proxy port");
		w_PROXY_PORT.setToolTipText("Proxy port");
		w_PROXY_PORT.setHorizontalAlignment(SwingConstants.RIGHT);
		w_PROXY_PORT.setColumns(5);

		// Username proxy servera
		w_PROXY_USER = new JFormattedTextField(f_naziv250);
		w_PROXY_USER.setValue(new String("proxyuser"));
		JLabel    l_PROXY_USER = new JLabel("Proxy korisničko ime");
		w_PROXY_USER.setToolTipText("Korisničko ime za proxy server");
		w_PROXY_USER.setHorizontalAlignment(SwingConstants.LEFT);
		w_PROXY_USER.setColumns(10);

		// Password proxy servera
		w_PROXY_PASS = new JFormattedTextField(f_naziv250);
		w_PROXY_PASS.setValue(new String(""));
		JLabel    l_PROXY_PASS = new JLabel("Proxy lozinka");
		w_PROXY_PASS.setToolTipText("Lozinka za proxy server");
		w_PROXY_PASS.setHorizontalAlignment(SwingConstants.LEFT);
		w_PROXY_PASS.setColumns(30);

		// Autorizacija
       	MaskFormatter f_confirm = new MaskFormatter("******************************");
        w_confirm = new JFormattedTextField(f_confirm);
		// Starts as a single space, which can never match the authorization code after trimming,
		// so a save needs explicit input.
		w_confirm.setValue(new String(" "));
		JLabel    l_confirm = new JLabel("Autorizacija");
		w_confirm.setToolTipText("Autorizacija");
		w_confirm.setHorizontalAlignment(SwingConstants.LEFT);
		w_confirm.setColumns(10);

		//Poruka
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
	    // An empty border of zero insets, so the label adds no visual frame.
	    Border loweredetched=BorderFactory.createEmptyBorder(0,0,0,0);
	    poruka.setBorder(loweredetched);

	    JPanel por=new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    // Fixes the message panel's size so the layout can centre it horizontally regardless of
	    // the text length.
	    por.setPreferredSize(new Dimension(590,20));

		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		JButton wslijedeci  = new JButton(Fun.Convert("Slijede}i"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');
		wslijedeci.setMnemonic('S');

		// Save flow: check authorization, run ins_data, and report the outcome. A wrong code
		// leaves the table untouched and shows a red prompt.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
	        String pom="";
	        // Trimmed because the mask pads unfilled positions with spaces; for example, typing
	        // "ABC" gives "ABC" followed by padding until trimmed.
	        pom=w_confirm.getText().trim();
	        if ( pom.compareTo("AUTH_CODE_PLACEHOLDER")==0){
				// Cleared first so a message left over from an earlier attempt never survives into
				// this one.
				poruka.setText(" ");
				// A green message needs every mje_slog call to succeed. A single failed update, or
				// an exception in ins_data, gives the red failure text.
				if (ins_data())
				{
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci dodani");
				}
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
				}
	        }
	        else
	        {
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("UNESI AUTORIZACIJU !!!"));
	        }
	      }});

		// Delegates to clear_data, whose result is ignored.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
			clear_data();
		  }});


		// Opens the help PDF by passing a one-element argument array to Fun.run. A failure only
		// prints a stack trace.
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String []ppp=new String[1];
				// For example, a helpDirectory of "/help" gives "/help/Mp40p02_4.pdf".
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try
				{
					Fun.run(ppp);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		wslijedeci.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
		}});


		JPanel textControlsPane   = new JPanel();
		int w_x_koord       =400;
	    String[] constraints;
	    // Each constraint ties one edge of a named component to another edge plus an offset. Every
	    // input's left edge follows w_TKT_SERVICE, which follows w_TKT_URL_LOGIN, which sits 20
	    // pixels right of its own label. Widening that label therefore shifts the whole input
	    // column.
	    constraints = new String[] {

		       // SERVIS AKTIVAN ?
		       "l_TKT_SERVICE.top=form.top+20",
		       "l_TKT_SERVICE.left=form.left+20",
		       "w_TKT_SERVICE.top=l_TKT_SERVICE.top",
			   "w_TKT_SERVICE.left=w_TKT_URL_LOGIN.left",

			   // TRAJANJE TOKENA
		       "l_TKT_TOKEN_EXP.top=l_TKT_SERVICE.bottom+10",
		       "l_TKT_TOKEN_EXP.left=l_TKT_SERVICE.left",
		       "w_TKT_TOKEN_EXP.top=l_TKT_TOKEN_EXP.top",
			   "w_TKT_TOKEN_EXP.left=w_TKT_SERVICE.left",

			   // ENDPOINT ZA DOHVAT TOKENA
		       "l_TKT_URL_LOGIN.top=l_TKT_TOKEN_EXP.bottom+10",
		       "l_TKT_URL_LOGIN.left=l_TKT_SERVICE.left",
		       "w_TKT_URL_LOGIN.top=l_TKT_URL_LOGIN.top",
			   "w_TKT_URL_LOGIN.left=l_TKT_URL_LOGIN.right+20",
			   "w_TKT_URL_LOGIN.right=form.right-20",

			   // PROVIDER
		       "l_TKT_PROVIDER.top=l_TKT_URL_LOGIN.bottom+10",
		       "l_TKT_PROVIDER.left=l_TKT_SERVICE.left",
		       "w_TKT_PROVIDER.top=l_TKT_PROVIDER.top",
			   "w_TKT_PROVIDER.left=w_TKT_SERVICE.left",

			   // KORISNICKO IME
		       "l_TKT_USERNAME.top=l_TKT_PROVIDER.bottom+10",
		       "l_TKT_USERNAME.left=l_TKT_SERVICE.left",
		       "w_TKT_USERNAME.top=l_TKT_USERNAME.top",
			   "w_TKT_USERNAME.left=w_TKT_SERVICE.left",

			   // LOZINKA
		       "l_TKT_PASSWORD.top=l_TKT_USERNAME.bottom+10",
		       "l_TKT_PASSWORD.left=l_TKT_SERVICE.left",
		       "w_TKT_PASSWORD.top=l_TKT_PASSWORD.top",
			   "w_TKT_PASSWORD.left=w_TKT_SERVICE.left",

			   // ENDPOINT ZA DOHVAT ULAZNICE
		       "l_TKT_URL_TICKET.top=l_TKT_PASSWORD.bottom+10",
		       "l_TKT_URL_TICKET.left=l_TKT_SERVICE.left",
		       "w_TKT_URL_TICKET.top=l_TKT_URL_TICKET.top",
			   "w_TKT_URL_TICKET.left=w_TKT_SERVICE.left",
			   "w_TKT_URL_TICKET.right=form.right-20",

			   // EVENT ID
		       "l_TKT_EVENTID.top=l_TKT_URL_TICKET.bottom+10",
		       "l_TKT_EVENTID.left=l_TKT_SERVICE.left",
		       "w_TKT_EVENTID.top=l_TKT_EVENTID.top",
			   "w_TKT_EVENTID.left=w_TKT_SERVICE.left",

			   // ENDPOINT ZA POTVRDU ULAZNICE
		       "l_TKT_URL_CONFIRM.top=l_TKT_EVENTID.bottom+10",
		       "l_TKT_URL_CONFIRM.left=l_TKT_SERVICE.left",
		       "w_TKT_URL_CONFIRM.top=l_TKT_URL_CONFIRM.top",
			   "w_TKT_URL_CONFIRM.left=w_TKT_SERVICE.left",
			   "w_TKT_URL_CONFIRM.right=form.right-20",

			   // CONNECTION TIMEOUT U MS
		       "l_TKT_CTIM.top=l_TKT_URL_CONFIRM.bottom+10",
		       "l_TKT_CTIM.left=l_TKT_SERVICE.left",
		       "w_TKT_CTIM.top=l_TKT_CTIM.top",
			   "w_TKT_CTIM.left=w_TKT_SERVICE.left",

			   // SOCKET READ TIMEOUT U MS
		       "l_TKT_RTIM.top=l_TKT_CTIM.bottom+10",
		       "l_TKT_RTIM.left=l_TKT_SERVICE.left",
		       "w_TKT_RTIM.top=l_TKT_RTIM.top",
			   "w_TKT_RTIM.left=w_TKT_SERVICE.left",

			   // ADRESA PROXY SERVERA
		       "l_PROXY_HOST.top=l_TKT_RTIM.bottom+10",
		       "l_PROXY_HOST.left=l_TKT_SERVICE.left",
		       "w_PROXY_HOST.top=l_PROXY_HOST.top",
			   "w_PROXY_HOST.left=w_TKT_SERVICE.left",

			   // PROXY PORT
		       "l_PROXY_PORT.top=l_PROXY_HOST.bottom+10",
		       "l_PROXY_PORT.left=l_TKT_SERVICE.left",
		       "w_PROXY_PORT.top=l_PROXY_PORT.top",
			   "w_PROXY_PORT.left=w_TKT_SERVICE.left",

			   // PROXY KORISNICKO IME
		       "l_PROXY_USER.top=l_PROXY_PORT.bottom+10",
		       "l_PROXY_USER.left=l_TKT_SERVICE.left",
		       "w_PROXY_USER.top=l_PROXY_USER.top",
			   "w_PROXY_USER.left=w_TKT_SERVICE.left",

			   // PROXY LOZINKA
		       "l_PROXY_PASS.top=l_PROXY_USER.bottom+10",
		       "l_PROXY_PASS.left=l_TKT_SERVICE.left",
		       "w_PROXY_PASS.top=l_PROXY_PASS.top",
			   "w_PROXY_PASS.left=w_TKT_SERVICE.left",

			   //Autorizacija
		       "l_confirm.top=l_PROXY_PASS.bottom+10",
		       "l_confirm.left=form.left+20",
		       "w_confirm.top=l_confirm.top",
			   "w_confirm.left=w_TKT_SERVICE.left",

		       //Poruka
		       "por.bottom=form.bottom-50",
		       "por.hcenter=form.hcenter",

			   "wok.bottom=form.bottom-8",
			   "wok.right=form.hcenter-80",

			   "wcancel.bottom=wok.bottom",
			   "wcancel.top=wok.top",
			   "wcancel.left=wok.right+4",


			   "whelp.bottom=wcancel.bottom",
			   "whelp.top=wcancel.top",
			   "whelp.left=wcancel.right+4",
		};

		// The layout resolves the constraint strings against the names given in the add calls
		// below, so a renamed component must be renamed in both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);

	    // The string passed to add is the name the constraints refer to; a component added without
	    // a constraint entry gets no rule from this list.
	    textControlsPane.add("l_TKT_SERVICE",l_TKT_SERVICE);
	    textControlsPane.add("w_TKT_SERVICE",w_TKT_SERVICE);
	    
	    textControlsPane.add("l_TKT_TOKEN_EXP",l_TKT_TOKEN_EXP);
	    textControlsPane.add("w_TKT_TOKEN_EXP",w_TKT_TOKEN_EXP);
	    
	    textControlsPane.add("l_TKT_URL_LOGIN",l_TKT_URL_LOGIN);
	    textControlsPane.add("w_TKT_URL_LOGIN",w_TKT_URL_LOGIN);
	    
	    textControlsPane.add("l_TKT_PROVIDER",l_TKT_PROVIDER);
	    textControlsPane.add("w_TKT_PROVIDER",w_TKT_PROVIDER);
	    
	    textControlsPane.add("l_TKT_USERNAME",l_TKT_USERNAME);
	    textControlsPane.add("w_TKT_USERNAME",w_TKT_USERNAME);
	    
	    textControlsPane.add("l_TKT_PASSWORD",l_TKT_PASSWORD);
	    textControlsPane.add("w_TKT_PASSWORD",w_TKT_PASSWORD);
	    
	    textControlsPane.add("l_TKT_URL_TICKET",l_TKT_URL_TICKET);
	    textControlsPane.add("w_TKT_URL_TICKET",w_TKT_URL_TICKET);
	    
	    textControlsPane.add("l_TKT_EVENTID",l_TKT_EVENTID);
	    textControlsPane.add("w_TKT_EVENTID",w_TKT_EVENTID);

	    textControlsPane.add("l_TKT_URL_CONFIRM",l_TKT_URL_CONFIRM);
	    textControlsPane.add("w_TKT_URL_CONFIRM",w_TKT_URL_CONFIRM);

	    textControlsPane.add("l_TKT_CTIM",l_TKT_CTIM);
	    textControlsPane.add("w_TKT_CTIM",w_TKT_CTIM);

	    textControlsPane.add("l_TKT_RTIM",l_TKT_RTIM);
	    textControlsPane.add("w_TKT_RTIM",w_TKT_RTIM);

	    textControlsPane.add("l_PROXY_HOST",l_PROXY_HOST);
	    textControlsPane.add("w_PROXY_HOST",w_PROXY_HOST);

	    textControlsPane.add("l_PROXY_PORT",l_PROXY_PORT);
	    textControlsPane.add("w_PROXY_PORT",w_PROXY_PORT);

	    textControlsPane.add("l_PROXY_USER",l_PROXY_USER);
	    textControlsPane.add("w_PROXY_USER",w_PROXY_USER);

	    textControlsPane.add("l_PROXY_PASS",l_PROXY_PASS);
	    textControlsPane.add("w_PROXY_PASS",w_PROXY_PASS);

	    textControlsPane.add("l_confirm",l_confirm);
	    textControlsPane.add("w_confirm",w_confirm);

	    textControlsPane.add("por",por);
	    textControlsPane.add("wok",wok);
   	    textControlsPane.add("wcancel",wcancel);
	    textControlsPane.add("whelp",whelp);
	    // The named-layout panel becomes the whole content pane, so the form coordinates in the
	    // constraints are the frame's client area.
	    setContentPane(textControlsPane);


	    // Runs after every field exists, because read_data writes into all of them.
	    read_data();

	}

	/**
	 * Required by the ActionListener interface; it is never registered on a component here.
	 */
	public void actionPerformed(ActionEvent e){}



	private boolean clear_data()
	{
		return true;
	}

	/**
	 * Loads each setting with Fun.GetCheck, passing the connection, company, "TICKETS", the id and
	 * a fallback literal. Each read sits in its own try, so one failing id leaves only that field
	 * at its previous value and the others still load. It always returns true.
	 */
	private boolean read_data()
	{
		// Replaces the shared connection, so this call and every later mje_slog use IniXml's
		// connection.
		con     =IniXml.getConnection();
		try{
			// The box is ticked only when the stored text converts through Fun.Str2Int to exactly
			// 1; "0", empty or anything else leaves it unticked.
			w_TKT_SERVICE.setSelected(1==Fun.Str2Int(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_SERVICE","0").trim()));
		} catch(Exception e) {}
		try{
			// A non-numeric stored value makes the Integer constructor throw, and the empty catch
			// keeps the field's current number.
			w_TKT_TOKEN_EXP.setValue(new Integer(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_TOKEN_EXP","900").trim()));
		} catch(Exception e) {}
		try{
			w_TKT_URL_LOGIN.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_URL_LOGIN","https://eticket.example:5443/api/external/v1/provider/login").trim());
		} catch(Exception e) {}
		try{
			w_TKT_PROVIDER.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_PROVIDER","PROVIDER_TEST").trim());
		} catch(Exception e) {}
		try{
			w_TKT_USERNAME.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_USERNAME","ticketuser").trim());
		} catch(Exception e) {}
		// The password field always shows ten '#' characters rather than stored text. ins_data
		// treats exactly that text as "unchanged".
		w_TKT_PASSWORD.setValue(new String("##########"));
		try{
			// The stored value goes through Fun.toByteArray and Fun.decrypt. Only an exception
			// from this chain matters here: it switches the tooltip to an error text and prints
			// the cause.
			String pom_pas = Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_PASSWORD","Test").trim();
			byte [] encp = Fun.toByteArray(pom_pas);
			Fun.decrypt(encp);
			w_TKT_PASSWORD.setToolTipText("Lozinka za dohvat tokena");
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_TKT_PASSWORD.setToolTipText("exeption");
		}
		try{
			w_TKT_URL_TICKET.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_URL_TICKET","https://eticket.example:5443/api/external/v1/provider/ticket").trim());
		} catch(Exception e) {}
		try{
			w_TKT_EVENTID.setValue(new Integer(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_EVENTID","1").trim()));
		} catch(Exception e) {}
		try{
			w_TKT_URL_CONFIRM.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_URL_CONFIRM","https://eticket.example:5443/api/external/v1/provider/confirm").trim());
		} catch(Exception e) {}

		try{
			// Parsed with Integer.parseInt after trimming, so "5000 " still loads as 5000. "5,000"
			// throws, and the field keeps its earlier value.
			w_TKT_CTIM.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_CTIM","5000").trim())));
		} catch(Exception e) {}
		try{
			w_TKT_RTIM.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"TICKETS","TKT_RTIM","5000").trim())));
		} catch(Exception e) {}
		try{
			w_PROXY_HOST.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","PROXY_HOST","203.0.113.10").trim());
		} catch(Exception e) {}
		try{
			w_PROXY_PORT.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"TICKETS","PROXY_PORT","8008").trim())));
		} catch(Exception e) {}
		try{
			w_PROXY_USER.setValue(Fun.GetCheck(con,p_poduzece,"TICKETS","PROXY_USER","proxyuser").trim());
		} catch(Exception e) {}
		// Same handling as the service password: the proxy password field always shows the
		// ten-character mask after a load.
		w_PROXY_PASS.setValue(new String("##########"));
		try{
			String pom_pas = Fun.GetCheck(con,p_poduzece,"TICKETS","PROXY_PASS","xxx").trim();
			byte [] encp = Fun.toByteArray(pom_pas);
			Fun.decrypt(encp);
			w_PROXY_PASS.setToolTipText("Lozinka za proxy server");
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_PROXY_PASS.setToolTipText("exeption");
		}
		return true;
	}

	/**
	 * Writes every field to its tcheck row in a fixed order, then reloads the form. It returns
	 * false if an exception escapes to the outer catch, and otherwise returns the w_slog_ok flag.
	 */
	private boolean ins_data()
	{
		// Reset at the start of each save so a failure from an earlier save does not carry over.
		w_slog_ok=true;
		try{
			// Stores the checkbox as the text "1" or "0", the form that read_data compares against
			// 1.
			int ser = w_TKT_SERVICE.isSelected() ? 1 : 0;
			mje_slog("TKT_SERVICE", ser + "");
			// Numeric fields are saved as their displayed text, for example "900", not as the
			// formatted value object.
			mje_slog("TKT_TOKEN_EXP", w_TKT_TOKEN_EXP.getText().trim());
			mje_slog("TKT_URL_LOGIN", w_TKT_URL_LOGIN.getText().trim());
			mje_slog("TKT_PROVIDER", w_TKT_PROVIDER.getText().trim());
			mje_slog("TKT_USERNAME", w_TKT_USERNAME.getText().trim());
			try{
				// A password is written only when the user typed something new. Empty text, or the
				// unchanged ten-'#' mask from read_data, skips the update and keeps the stored
				// value.
				String pom_pass = w_TKT_PASSWORD.getText().trim();
				if (pom_pass.compareTo("")!=0 && pom_pass.compareTo("##########")!=0){
					byte [] encp=null;
					String decs="";
					// New text is encrypted with Fun.encrypt and stored as the hex string from
					// Fun.toHexString.
					encp = Fun.encrypt(pom_pass);
					decs=Fun.toHexString(encp);
					mje_slog("TKT_PASSWORD", decs);
				}
			} catch(Exception e) {
				System.out.println("TKT_PASSWORD: " + e.getMessage());
				// If encryption throws, the literal "ERROR" replaces the stored password and the
				// save goes on with the remaining fields.
				mje_slog("TKT_PASSWORD", "ERROR");
			}
			
			mje_slog("TKT_URL_TICKET", w_TKT_URL_TICKET.getText().trim());
			mje_slog("TKT_EVENTID", w_TKT_EVENTID.getText().trim());
			mje_slog("TKT_URL_CONFIRM", w_TKT_URL_CONFIRM.getText().trim());
			mje_slog("TKT_CTIM", w_TKT_CTIM.getText().trim());
			mje_slog("TKT_RTIM", w_TKT_RTIM.getText().trim());
			mje_slog("PROXY_HOST", w_PROXY_HOST.getText().trim());
			mje_slog("PROXY_PORT", w_PROXY_PORT.getText().trim());
			mje_slog("PROXY_USER", w_PROXY_USER.getText().trim());
			try{
				String pom_pass = w_PROXY_PASS.getText().trim();
				if (pom_pass.compareTo("")!=0 && pom_pass.compareTo("##########")!=0){
					byte [] encp=null;
					String decs="";
					encp = Fun.encrypt(pom_pass);
					decs=Fun.toHexString(encp);
					mje_slog("PROXY_PASS", decs);
				}
			} catch(Exception e) {
				System.out.println("PROXY_PASS: " + e.getMessage());
				mje_slog("PROXY_PASS", "ERROR");
			}
			// Reloads after writing, so the passwords show the mask again and the numbers show
			// what was stored.
			read_data();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return w_slog_ok;

	}

    /**
     * Updates the setting of one id for the current company under "TICKETS". It only updates
     * existing rows: an id with no row changes nothing, and because the row count is not checked
     * it still returns true. Any exception clears w_slog_ok and returns false.
     */
    private boolean mje_slog(String id,String w_value){
	try
	{
		// The value and the id are bound as parameters, while the company key comes from the
		// static p_poduzece.
		PreparedStatement stmt = con.prepareStatement(
			  "update tcheck "
	        + " set sifra    = ? "
	        + " where       "
	        + "     poduzece  = "    + p_poduzece
		    + " and program   = '"   + "TICKETS" + "'"
	        + "and id        = ?"
					 );
		// The value goes in already trimmed by the caller; the id is trimmed here as well.
		stmt.setString(1, w_value);
		stmt.setString(2, id.trim());
		Fun.MyDebug(stmt.toString());
		// Sets a success text before the update runs. The OK handler replaces it afterwards with
		// the outcome of the whole save.
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		// Runs against the shared static con, which read_data set last.
		stmt.executeUpdate();
		stmt.close();
		return true;
	}
    catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Clears the flag that ins_data returns, so one failed id marks the whole save as failed.
		w_slog_ok=false;
		return false;
	}
	}

	/**
	 * Needs at least eight arguments in a fixed order; with fewer, reading args throws
	 * ArrayIndexOutOfBoundsException before any window appears.
	 */
	public static void main(String[] args) throws ParseException{
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// Only the last argument is trimmed; the others are kept exactly as passed.
		p_sifpart=args[7].trim();
        // Loads the options. A failure is only printed, and the lookups below then fall back to
        // "N/A".
        try {
			IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}

		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser=IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	     	
	      try
	        {
	          String databaseDriverName =dbDriver;
	          // Loads the configured JDBC driver class by name before DriverManager opens the
	          // connection. Any failure here is printed and start-up continues.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
	      catch(Exception sqle)
	        {
	    	  sqle.printStackTrace();
	   	      System.out.println(sqle.getMessage());
	        }
	
		// Building the frame runs read_data, which already switches con to IniXml's connection
		// before the window is shown.
		JFrame frame = new Mp40p02_4();
		// Assigns IniXml's connection once more after construction; mje_slog will use this one on
		// save.
		con     =IniXml.getConnection();
        
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		     }});
		// Shows the form after it has been filled from the table.
		frame.setVisible(true);
	}
}
