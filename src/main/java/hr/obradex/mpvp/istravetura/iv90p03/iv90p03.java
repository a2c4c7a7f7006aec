package hr.obradex.mpvp.istravetura.iv90p03;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * <p>Title: iv90p03</p>
 * <p>Description: MP-VP   knjizenje rabata iz mp-vp u kalk-prometnice</p>
 */

public class iv90p03 extends MyJFrame {

	String  w_prghelp             = "zap001";
	String  helpDirectory         = "";
	String  databaseDirectory     = "";
	String  sNameOfPdf            = "";
	String  acrobatpath           = "";
	String  pdfDirectory          = "";
	String  dbDriver              = "";
	String  dbUrl                 = "";
	String  dbUser                = "";
	String  dbPassword            = "";
	String  dateFormat            = "";

	Connection con;			// Ovo je konekcija na zajednicku DB
	Connection dbfcon;                   // Ovo je konekcija na specificnu DBF

	/* PARAMETRI LOGINA */
	String p_poduzece            = "0";
	String p_nivo                = "0";
	String p_skladiste           = "0";
	String p_trgovina            = "0";
	String p_godina              = "0";
	String p_status              = "0";
	String p_operater            = "";


	String                  infilename = null;

	JRadioButton  button1, button2;
	JLabel    poruka;
	JLabel    linija;
	String  w_nazpart = "";
	iv90p03 tf;       // this

    final static Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");

	JFormattedTextField     w_datumod;
	JFormattedTextField     w_datumdo;
	JTextArea w_opis;                       // kontrola preuzetih
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	boolean working       = false;
	int w_dalibroj    = 0;
	final JButton  wobrada = new JButton(Fun.Convert("Prihvati"));
    String username;
	String w_autom_trg = "";


	/* KONSTRUKTOR PROZORA */
	public iv90p03(String[] args) {

		super.setTitle(Fun.Convert("Knjiženje rabata iz MP racunina  u zapiskike o promjeni cijena "));
		username="";
		tf = this;

		p_poduzece          = args[0];
		p_nivo              = args[1];
		p_skladiste         = args[2];
		p_trgovina          = args[3];
		p_godina            = args[4];
		p_status            = args[5];
		p_operater          = args[6];
		try {
		 IniXml.IniXml();
		} catch (Exception ep) {
		    logger.throwing("Gk21p01","IniXml()",ep);
			ep.printStackTrace();
		}
	    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat		= IniXml.opcije.get("dateFormat","dd/MM/yyyy");		
		/* KONEKCIJA  */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
      try {
		   con.close();  // zatvori konekciju
		 } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 }
			}
		});

		DecimalFormat dots = new DecimalFormat("###0");

		MaskFormatter f_naziv = null;
		try {
		  f_naziv = new MaskFormatter("****************************************");
		} catch (Exception e1) {
		  e1.printStackTrace();
		}

		/* DATUMSKA POLJA: od 1. sijecnja tekuce godine do danas */
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
 	  w_datumod.setValue(odset);

		button1 = new JRadioButton("Knjiži i zapisnik ", true);
		button2 = new JRadioButton("Probna", false);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_opis    = new JLabel(Fun.Convert("Pro~itani podaci:"));

		/* TOOLTIPS */
		w_datumod.setToolTipText("Od datuma ra\u0007u010Duna");
		w_datumdo.setToolTipText("Do datuma ra\u0007u010Duna");

		/* DIMENSION FIELDOVA */
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();

		/* TextArea */

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);


		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);


		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				try {
					/* POHRANJUJEM PARAMETRE  */
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = p_operater;
						par[7] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
						par[8] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
					    poruka.setForeground(Color.green.darker());
						poruka.setText("AUTOMATSKA OBRADA U TIJEKU: ");
						obradi_zapisnike(par);
				}
				catch (Exception ex)  {
					ex.printStackTrace();
					Fun.ErrDialog(tf,ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		String[] par = {"","","","","","","","","","",""};
		// ISPIS PODATAKA
						try {
							poruka.setForeground(Color.green.darker());
							poruka.setText(" ");

							String[] ppp = new String[1];

							ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
							Fun.run(ppp);
				}
				catch (Exception ex)  {
					ex.printStackTrace();
					Fun.ErrDialog(tf,ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
				  Fun.run(ppp);
				} catch (Exception e) {
				  e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // ------------------------------ XmForm LAYOUT

		String[] constraints = {
		"l_datumod.top=form.top+20","l_datumod.left=form.left+20",
		"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
		"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=w_datumod.right+20",
		"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
        "button1.vcenter=l_datumdo.vcenter","button1.left=w_datumdo.right+10",

		"linija.bottom=l_datumdo.bottom+15", "linija.left=l_datumod.left",

		"l_opis.top=button1.bottom+17","l_opis.left=l_datumod.left",
		"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left",
		"opis_pane.right=form.right-20","opis_pane.bottom=por.top-6",

		"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",

		"wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter",

		"wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top",
		"wobrada.right=wcancel.left-8",

		"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top",
		"whelp.left=wcancel.right+8",

		"wstampa.bottom=whelp.bottom","wstampa.top=whelp.top",
		"wstampa.left=whelp.right+8"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(590,300));

		textControlsPane.add("l_datumod" ,l_datumod); 
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("button1",button1);
		textControlsPane.add("linija",linija);
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("opis_pane",opis_pane);
		textControlsPane.add("por",por);

		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wstampa",wstampa);
		setContentPane(textControlsPane);

		setSize(800,600);
		Fun.center(this);
	}

	/**********************************************************************************************/

		/* Usklada stcije u tpromc_prep s cijenom iz pripadne primke (tprista_mp) */

	private void obradi_zapisnike(String[] args) {

					try {

						int artika1        = 0;

						String ddd=(String) args[7].trim();
						String dd=ddd.substring(0,2);
						String mm = ddd.substring(3,5);
						String YY = ddd.substring(6);
						String ddd2=(String) args[8].trim();
						String dd2=ddd2.substring(0,2);
						String mm2 = ddd2.substring(3,5);
						String YY2 = ddd2.substring(6);





						String sql2 = "";
						sql2 =    "select *"+
						" from tpromc_prep t1 "+
						" where t1.poduzece = ? "+
						" and t1.godina  = ? "+
						" and t1.kolinv != 0"+
						" and t1.bropri1 != 0"+
						" and t1.brstapri1 != 0"+
					    " order by t1.siftrg ,sifart";
                 		PreparedStatement stmt2 = con.prepareStatement(sql2);
                 		stmt2.setInt(1, Integer.parseInt(p_poduzece));
                 		stmt2.setInt(2, Integer.parseInt(p_godina));
                 		ResultSet rs2 = stmt2.executeQuery();
                 		while (rs2.next()) {
 				            //zapis artikla
							Fun.MyDebug("art="+Fun.myGetString(rs2,"sifart"));

							String sql ="";
							sql =  "select *"+
						      " from tprista_mp"+
						      "   where "+
							  "         poduzece  = "+p_poduzece+
							  " and     siftrg   = "+Fun.myGetInt(rs2,"siftrg")+
							  " and     sifart    = "+Fun.myGetInt(rs2,"sifart")+
						 	  " and     bropri    = "+Fun.myGetInt(rs2,"bropri1")+
						   	  " and     brstapri  = "+Fun.myGetInt(rs2,"brstapri1");


                        	Statement stmt = con.createStatement();
                        	ResultSet rs = stmt.executeQuery(sql);
                        	if (rs.next()) {
								String d_dat= "";
								try {
								String eddd = Fun.myGetString(rs,"datpri");
						 		String edday=eddd.substring(8);
								String edmonth=eddd.substring(5,7);
								String edyear=eddd.substring(0,4);
								String enovi_datum=edday+"-"+edmonth+"-"+edyear;
								d_dat=enovi_datum;
								}catch(Exception ex) {};
								double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
								double w_cijena1      = x_euro;

								artika1 = Fun.myGetInt(rs2,"sifart");
								Fun.MyDebug("artika1:="+artika1);

                                if ( Fun.myGetDouble(rs2,"stcije")!=w_cijena1) {

								 Fun.MyDebug("artika1:="+artika1+"- "+Fun.myGetDouble(rs2,"stcije")+" ---> "+w_cijena1);

								 String area = w_opis.getText().trim()+"artika1:="+artika1+"- "+Fun.myGetDouble(rs2,"stcije")+" ---> "+w_cijena1+"\n";
						  		 area =  area+"\n";
                                 w_opis.setText(area);

						         //Update
                		            PreparedStatement stmt9 = con.prepareStatement(
		  					     " update tpromc_prep "+
							     "        set stcije =  "+w_cijena1 +
                                 " where "+
				  			     " poduzece  = "+ p_poduzece+
                                 "   and godina    = "+Fun.myGetInt(rs2,"godina")+
					      		 "   and siftrg    = "+Fun.myGetInt(rs2,"siftrg")+
							     "   and redni     =  "+Fun.myGetInt(rs2,"redni") );
                            		stmt9.executeUpdate();
                            		stmt9.close();
								}
							}
                    		rs.close();
                    		stmt.close();
						} //while

					} catch(Exception ex) {
					 ex.printStackTrace();
					 poruka.setForeground(Color.red);
					 poruka.setText(ex.getMessage());
					 Fun.ErrDialog(tf,ex.getMessage());
					 return;
					 };
                 poruka.setText("poreces završen !!");
	}



	/**********************************************************************************************/

	/* MAIN BLOK */
	public static void main(String[] args) {
		iv90p03 ppf = null;
		try{
			ppf = new iv90p03(args);
			ppf.setVisible(true);
		 } catch(Exception ex) {
		    logger.throwing("zap001","main",ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf,ex.getMessage());
		 }
	}

}
