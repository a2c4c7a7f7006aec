package hr.obradex.batch.autom_vet_001;

import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.sd.sd05p02.Sd05p02;
import hr.obradex.sd.sd09p01.Sd09p01;
import hr.obradex.sd.sd09p01.Sd09p01_3;
import hr.obradex.sd.sd09p01.Sd09p01_4;
import hr.obradex.sd.sd09p02.Sd09p02;
import hr.obradex.sd.sd09p02.Sd09p02_3;
import hr.obradex.sd.sd09p02.Sd09p02_4;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sd.sd10p01.Sd10p01_B;
import hr.obradex.sd.sd10p02.Sd10p02;
import hr.obradex.sd.sd10p02.Sd10p02_B;
import hr.obradex.sk.sk05p02.Sk05p02;
import hr.obradex.sk.sk09p01.Sk09p01;
import hr.obradex.sk.sk09p01.Sk09p01_5;
import hr.obradex.sk.sk09p01.Sk09p01_6;
import hr.obradex.sk.sk09p02.Sk09p02;
import hr.obradex.sk.sk09p02.Sk09p02_5;
import hr.obradex.sk.sk09p02.Sk09p02_6;
import hr.obradex.sk.sk10p02.Sk10p02;
import hr.obradex.sk.sk10p02.Sk10p02_B;
import hr.obradex.sk.sk10p05.Sk10p05;
import hr.obradex.sk.sk10p05.Sk10p05_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class vet001 extends MyJFrame {
	String 		w_prghelp ="vet001",
			helpDirectory="",databaseDirectory="",
			sNameOfPdf="", acrobatpath="", pdfDirectory="",
			dbDriver="", dbUrl="", dbUser="", dbPassword="", dateFormat="";
	
  Connection con;
  Connection dbfcon;
  
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  
  String infilename 		= null;
  
  JRadioButton button1;
  JRadioButton button2;
  
  JLabel poruka;
  JLabel linija;
  
  String w_nazpart="";

  vet001 tf;
  final static Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JTextArea w_opis;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  
  boolean working = false;
  int w_dalibroj=0;
  

  final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
  
  public  vet001(String[] args) {
	  super.setTitle(Fun.Convert("Automatika knjigovodstvo vetura "));
      tf=this;
    

      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
      
      try {
		IniXml.IniXml();
      } catch (Exception ep) {
    	logger.throwing("Gk21p01", "IniXml()", ep);
        ep.printStackTrace();
	 }   
      
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      try { 
	      String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  } catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage()); }

      addWindowListener( 
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          try { 
            con.close();
          } catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
        }
      } );
  
      DecimalFormat dec=new DecimalFormat("###0");
      MaskFormatter f_naziv=null;
      try { 
        f_naziv = new MaskFormatter("****************************************");
      } catch(Exception e) {e.printStackTrace();}
     
      w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));

      // default range: from January 1st of the current year until today
      w_datumdo.setValue(new Date());
      @SuppressWarnings("static-access")
      GregorianCalendar dod=new GregorianCalendar(); 
      dod.setTime((Date)w_datumdo.getValue());
      dod.set(dod.DAY_OF_MONTH,1);
      dod.set(dod.MONTH,0);
      Date odset=new Date();
      odset.setTime(dod.getTimeInMillis());  
      w_datumod.setValue(odset);
      
      button1 = new JRadioButton("Prava",true);
      button2 = new JRadioButton("Probna",false);
      
      
      JLabel l_datumod=new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo=new JLabel(Fun.Convert("Do datuma"));
      JLabel l_opis=new JLabel(Fun.Convert("Pro~itani podaci:"));
     
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      
      w_datumod.setToolTipText("Od datuma ra\u0007u010Duna");
      w_datumdo.setToolTipText("Do datuma ra\u0007u010Duna");
      
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      
      poruka=new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground( Color.green.darker());

      linija=new JLabel("___________________________________________________________________________________________________________");
      linija.setHorizontalAlignment(JLabel.CENTER);
      linija.setForeground( Color.black.darker());
      
      JPanel textControlsPane = new JPanel();
      
      w_opis = new JTextArea(6,50);
      w_opis.setLineWrap(true);
      w_opis.setEditable(false);
      w_opis.setAutoscrolls(true);
      w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
      w_opis.setText("");
      JScrollPane opis_pane=new JScrollPane(w_opis);
      
      final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
      final JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
      
      whelp.setMnemonic(KeyEvent.VK_H);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wobrada.setMnemonic(KeyEvent.VK_O);
      wstampa.setMnemonic(KeyEvent.VK_P);
     
	  wobrada.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  	String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
		  	try {
			  	par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    par[6]=p_operater;
			  	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
			  	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
			  	

			    poruka.setForeground( Color.green.darker());
			    poruka.setText("AUTOMATSKA OBRADA U TIJEKU: ");
			    String pom=w_opis.getText();
			    pom=pom+"\n"+"AUTOMATSKA OBRADA U TIJEKU: ";
			    pom=pom+"\n";
			    pom=pom+"==============================================\n";
			    pom=pom+"\n"+"IRA: ";
			    w_opis.setText(pom);
			  	
			    wobrada.setEnabled(false);
			    //IRA
			    knjizi_iru("1500","500");
			    knjizi_iru("1503","503");
			    knjizi_iru("1505","505");
			    knjizi_iru("1506","506");
			    knjizi_iru("1507","507");
			    
			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"SK: ";
			    pom=pom+"\n"+"Fleksibilni prihvat faktura : ";
			    w_opis.setText(pom);
			    
			    
			    knjizi_sk_1("1500","500");
			    knjizi_sk_1("1503","503");
			    knjizi_sk_1("1505","505");
			    knjizi_sk_1("1506","506");
			    knjizi_sk_1("1507","507");
			    
			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Prihvat faktura : ";
			    w_opis.setText(pom);

			    knjizi_sk_2("1500","500",50,1);
			    knjizi_sk_2("1503","503",53,1);
			    knjizi_sk_2("1505","505",55,1);
			    knjizi_sk_2("1506","506",56,1);
			    knjizi_sk_2("1507","507",57,1);

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Fleksibilan prihvat uplata iz knjige IRA : ";
			    w_opis.setText(pom);		    
			    
			    knjizi_sk_3("1500","500");
			    knjizi_sk_3("1503","503");
			    knjizi_sk_3("1505","505");
			    knjizi_sk_3("1506","506");
			    knjizi_sk_3("1507","507");

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Prijenos uplata : ";
			    w_opis.setText(pom);		    
			    
			    knjizi_sk_4("1","1",11,2);

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Knji\u017eenje temeljnica : ";
			    w_opis.setText(pom);		    
			    
			    knjizi_sk_5("1","1");
			    
			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"==============================================\n";
			    pom=pom+"\n"+"SD: ";
			    pom=pom+"\n"+"Fleksibilni prihvat faktura iz URA : ";
			    w_opis.setText(pom);
			    
			    
			    knjizi_sd_1("1","1");
			    knjizi_sd_1("601","601");
			    
			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Prijenos zadu\u017eenja  : ";
			    w_opis.setText(pom);
			    
			    knjizi_sd_2("1","1",7,1,"1,2");
			    knjizi_sd_2("1","1",6,11,"3,4");

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Fleksibilan prihvat uplata  : ";
			    w_opis.setText(pom);
			    
			    knjizi_sd_3("1","1");

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Prijenos uplata uplata  : ";
			    w_opis.setText(pom);
			    
			    knjizi_sd_4("1","1",7,2,"1,2");
			    knjizi_sd_4("1","1",6,22,"3,4");

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"\n"+"Knji\u017eenje temeljnica dobavlja\u010da : ";
			    w_opis.setText(pom);
			    
			    knjizi_sd_5("1","1");

			    pom=w_opis.getText();
			    pom=pom+"\n";
			    pom=pom+"==============================================\n";
			    pom=pom+"\n"+"Automatika zavr\u0161ena!! ";
			    w_opis.setText(pom);
			    
			  	 //date
			    String dateFormat="dd/MM/yyyy";
    	  	    JFormattedTextField w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	  	    w_datumod.setValue(new Date());
	  	 		String ddd=w_datumod.getText();
	  	 		String dday=ddd.substring(0,2);
	  	 		String dmonth=ddd.substring(3,5);
	  	 		String dyear=ddd.substring(6);
	  	 		String novi_datum=dyear+"-"+dmonth+"-"+dday;
			    //date
			  	
	  	 	    Fun.MyDebug("----krivi pass");
	  	 	    con=IniXml.getConnection();
			    Fun.progLog(con,
					    par[0],par[1],par[2],par[3],par[4],par[5],par[6],
				        "AUTOMATSKA OBRADA KNJIGOVODSTVO - 001 \n"," "+w_opis.getText()+" - "+novi_datum+" - "+Fun.MyTime()+" \n  "
					    );

			    
			  }catch(Exception ex) {
			   	ex.printStackTrace(); 
			   	Fun.ErrDialog(tf,ex.getMessage());
			   	wobrada.setEnabled(true);  
			  }
		  }
		});

	  wstampa.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		  	  String[] par={"","","","","","","","","","",""};
			  try {
			    poruka.setForeground( Color.green.darker());
			    poruka.setText(" ");
			    String[] ppp=new String[1];
			    ppp[0]=FunPDF.string_to_pdf(w_opis.getText());
			    Fun.run(ppp);
			  }catch(Exception ex) {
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
		  public void actionPerformed(ActionEvent A) {
		      String[] ppp = new String[1];
		      ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
		      try {
		          Fun.run(ppp);
		        }
		        catch (Exception e) {
		                    e.printStackTrace();
		        }
		    }
		} );

	  
      JPanel  por=new JPanel(); 
      por.setLayout(new GridLayout()); 
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      String [] constraints = new String [] {
    	      "l_datumod.top=form.top+20",
    	      "l_datumod.left=form.left+20",
    	      
    	      "w_datumod.vcenter=l_datumod.vcenter",
    	      "w_datumod.left=l_datumod.right+8",
    	      
    	      "l_datumdo.vcenter=l_datumod.vcenter",
    	      "l_datumdo.left=w_datumod.right+20",
    	      
    	      "w_datumdo.vcenter=l_datumdo.vcenter",
    	      "w_datumdo.left=l_datumdo.right+8",
    	      
    	      "button1.vcenter=l_datumdo.vcenter",
    	      "button1.left=w_datumdo.right+10",

    	      "button2.vcenter=l_datumdo.vcenter",
    	      "button2.left=button1.right+10",
    	      
    	      "linija.bottom=l_datumdo.bottom+15",
    	      "linija.left=l_datumod.left",

    	      "l_opis.top=button1.bottom+17",
    	      "l_opis.left=l_datumod.left",
    	      
    	      "opis_pane.top=l_opis.bottom+4",
    	      "opis_pane.left=l_opis.left",
    	      "opis_pane.right=form.right-20",
    	      "opis_pane.bottom=por.top-6",
    	       	      
    	      "por.bottom=wcancel.top-4",
    	      "por.hcenter=form.hcenter",
    	      
    	      "wcancel.bottom=form.bottom-8",
    	      "wcancel.hcenter=form.hcenter",
    	      
    	      "wobrada.bottom=wcancel.bottom",
    	      "wobrada.top=wcancel.top",
    	      "wobrada.right=wcancel.left-8",
    	      
    	      "whelp.bottom=wcancel.bottom",
    	      "whelp.top=wcancel.top",
    	      "whelp.left=wcancel.right+8",
    	      
    	      "wstampa.bottom=whelp.bottom",
    	      "wstampa.top=whelp.top",
    	      "wstampa.left=whelp.right+8"
    	 };

    	  XmFormLayout mfm = new XmFormLayout(constraints);
    	    textControlsPane.setLayout(mfm);
    	   
    	    textControlsPane.setPreferredSize(new Dimension(590,300));
    	    
    	    textControlsPane.add("l_datumod",l_datumod);
    	    textControlsPane.add("w_datumod",w_datumod);
    	    
    	    textControlsPane.add("l_datumdo",l_datumdo);
    	    textControlsPane.add("w_datumdo",w_datumdo);
    	    
    	    textControlsPane.add("button1",button1);
    	    textControlsPane.add("button2",button2);
    	    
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
  
  
  public boolean knjizi_iru(String skladiste,String trgovina ) {
	  boolean vidljiv=false;
	  try {
		  Vp07p05 ppf=null;
		  
		  String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

		  	par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=skladiste;
		    par[3]=trgovina;
		    par[4]=p_godina;
		    par[5]=p_status;
		    par[6]=p_operater;
		  	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
		  	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
		  	
		  	ppf=new Vp07p05(par );
		  	ppf.setVisible(vidljiv);

	    	ppf.w_sizvor.setValue(new Integer(4));     		  
	    	ppf.w_odbrodok.setValue(new Integer(1)); 
	    	ppf.w_dobrodok.setValue(new Integer(999999)); 

	    	ppf.wobrada.setEnabled(true);
	    	ppf.wobrada.doClick();

	    	// wait until the form re-enables its button
	    	while (ppf.wobrada.isEnabled()) {
	    	}
	    	String pom=w_opis.getText();
	    	pom=pom+"\n"+"Prihva\u0107ene fakture za  "+par[2]+": "+ppf.poruka.getText().trim();
	    	w_opis.setText(pom);
	    	
	    	ppf.setVisible(vidljiv);
	    	ppf.dispose();

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  
  
  public boolean knjizi_sk_1(String skladiste,String trgovina ) {
	  boolean vidljiv=false;
	  try {
	      Sk10p02 ppf=null;
	      
	      String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

	      	par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=skladiste;
	        par[3]=trgovina;
	        par[4]=p_godina;
	        par[5]=p_status;
	        par[6]=p_operater;
	      	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
	      	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
	      	
	      	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	        ProgressBean progressBean=new Sk10p02_B(par);
	        ppf=new Sk10p02 ((ProgressBean)Spin.off(progressBean),par);
	        ppf.setVisible(vidljiv);

	      	ppf.w_sizvor.setValue(new Integer(3));     		  
	    	ppf.w_orgjed.setValue(new Integer(Fun.Str2Int(par[2]))         );
	      	
	    	ppf.wobrada.setEnabled(true);
	    	ppf.wobrada.doClick();

	    	// wait until the background job reports completion
	    	while (ppf.progressBean.getStatus()<9000000) {
	    	}
	    	String pom=w_opis.getText();
	    	pom=pom+"\n"+"SK Prihva\u0107ene fakture za  "+par[2]+": "+ppf.poruka.getText().trim();
	    	w_opis.setText(pom);
	    	
	    	ppf.setVisible(vidljiv);
	    	ppf.dispose();

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  public boolean knjizi_sk_2(String skladiste,String trgovina, int simbol, int indikator) {
	  boolean vidljiv=false;
	  try { 
		    Sk09p02 ppf=null;
		    
		    String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

		    par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=skladiste;
		    par[3]=trgovina;
		    par[4]=p_godina;
		    par[5]="AUTOM";
		    par[6]=p_operater;
		    par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
			par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
			
		  	ppf=new Sk09p02(par);
		  	ppf.setVisible(vidljiv);
		  	

			// only the first table row is marked for transfer
			for (int i=0;i<2;i++) {
				long veza=0;
				try {
					veza=(Long)ppf.jt.getValueAt(i, ppf.jt.convertColumnIndexToView(1));
				}
				catch (Exception e) {};
				if (veza!=0  && i!=1  ) { 
		     		try {
			    		String sql=
			    			"select  *  from  tfinau "+
			    			" where tfinau.poduzece = ? "+
			    			"   and tfinau.godina   = ? "+
			    			"   and tfinau.oznakadp = 30 "+
			    			"   and tfinau.veza =  ? "+
			    			"   and tfinau.prostor =  ? "+
			    			"   and tfinau.brrac =  ? "+
			    			"   and tfinau.brprenos = 0 ";
			    		
			    		PreparedStatement stmt_read = con.prepareStatement(sql);
			    		stmt_read.setString(1, p_poduzece);
			    		stmt_read.setString(2, p_godina);
			    		stmt_read.setLong(3, veza);
			    		stmt_read.setString(4, skladiste);
			    		stmt_read.setString(5, String.valueOf(veza));
			    		ResultSet rs = stmt_read.executeQuery();
			    		if (rs.next()) {
				    		try{
			    				String sql1 = "update tfinau set  daliprt  = 1 "+ " where poduzece = ? "+
			    				"   and godina   = ? "+
				    			"   and oznakadp = 30 "+
				    			"   and veza =  ? "+
				    			"   and prostor =  ? "+
				    			"   and brrac =  ? "+
				    			"   and tfinau.brprenos = 0 ";

				    			PreparedStatement stmt1 = con.prepareStatement(sql1);
				    			stmt1.setString(1, p_poduzece);
				    			stmt1.setString(2, p_godina);
				    			stmt1.setLong(3, veza);
				    			stmt1.setString(4, skladiste);
				    			stmt1.setString(5, String.valueOf(veza));
							    stmt1.executeUpdate();
				    			stmt1.close();
				    		}
				    		catch (SQLException e) {e.printStackTrace(); return false;}
			    		}
		    		}
		    		catch (Exception e1) {}
		    	}
			}
			ppf.pomrefresh();
			
	    	try {
	    		par[2]="1";
	    		par[3]="1";
		    	Sk09p02_5 m=null;

		  	  	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			    ProgressBean progressBean=new Sk09p02_6(par);
		    	m=new Sk09p02_5(par,(ProgressBean)Spin.off(progressBean),ppf.tf);
		    	m.setVisible(vidljiv);
		    	m.w_simbol.setValue(new Integer(simbol));
		    	m.w_indik.setValue(new Integer(indikator));
		    	m.wknjizi.doClick();
		    	while (m.progressBean.getStatus()<9000000) {}
		    	String pom=w_opis.getText();
		    	pom=pom+"\n"+"SK Prihva\u0107ene fakture za  "+skladiste+": "+m.poruka.getText().trim();
		    	w_opis.setText(pom);
		    	
		    	m.setVisible(vidljiv);
		    	m.dispose();
		    	
		    }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
		  	

			ppf.setVisible(vidljiv);
			ppf.dispose();
	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex); 
		           return true;}	       
	  return true;
  }	  

  
  public boolean knjizi_sk_3(String skladiste,String trgovina ) {
	  boolean vidljiv=false;
	  try {
	      Sk10p05 ppf=null;
	      
	      String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

	      	par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=skladiste;
	        par[3]=trgovina;
	        par[4]=p_godina;
	        par[5]=p_status;
	        par[6]=p_operater;
	      	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
	      	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
	      	
	      	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	        ProgressBean progressBean=new Sk10p05_1(par);
	        ppf=new Sk10p05 ((ProgressBean)Spin.off(progressBean),par);
	        ppf.setVisible(vidljiv);

	      	ppf.w_orgjed.setValue(new Integer(Fun.Str2Int(par[2]))         );
	      	
	    	ppf.wobrada.setEnabled(true);
	    	ppf.wobrada.doClick();

	    	while (ppf.progressBean.getStatus()<9000000) {
	    	}
	    	String pom=w_opis.getText();
	    	pom=pom+"\n"+"SK Prihva\u0107ene uplate iz IRA "+par[2]+": "+ppf.poruka.getText().trim();
	    	w_opis.setText(pom);
	    	
	    	ppf.setVisible(vidljiv);
	    	ppf.dispose();

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  
  public boolean knjizi_sk_4(String skladiste,String trgovina, int simbol, int indikator) {
	  boolean vidljiv=false;
	  try { 
		    Sk09p01 ppf=null;
	      	
			String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

		    par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=skladiste;
		    par[3]=trgovina;
		    par[4]=p_godina;
		    par[5]="AUTOM";
		    par[6]=p_operater;
		    par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
			par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
			
		  	ppf=new Sk09p01(par);
		  	ppf.setVisible(vidljiv);

	    	try {
	    		Sk09p01_5 m=null;

		  	  	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			    ProgressBean progressBean=new Sk09p01_6(par);
		    	m=new Sk09p01_5(par,(ProgressBean)Spin.off(progressBean),ppf.tf);
		    	m.setVisible(vidljiv);
		    	m.w_simbol.setValue(new Integer(simbol));
		    	m.w_indik.setValue(new Integer(indikator));
		    	m.w_temeljdo.setValue(new Integer(99999));
		    	m.b_datumk.setSelected(true);
		    	m.wknjizi.doClick();
		    	while (m.progressBean.getStatus()<9000000) {}
		    	String pom=w_opis.getText();
		    	pom=pom+"\n"+"SK Prijenos uplata "+": "+m.poruka.getText().trim();
		    	w_opis.setText(pom);
		    	
		    	m.setVisible(vidljiv);
		    	m.dispose();

			    	ppf.setVisible(vidljiv);
				  	ppf.dispose();
	    	
		    }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
			ppf.setVisible(vidljiv);
	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex); 
		           return true;}	       
	  return true;
  }	  

  
  
  public boolean knjizi_sk_5(String skladiste,String trgovina ) {

	  boolean vidljiv=false;
	  try {
		  String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","","","","","" };
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = skladiste;
		  par[3] = trgovina;
		  par[4] = p_godina;
		  par[5] = "AUTOM";
		  par[6] = p_operater;
		  par[7] = "";
		  par[8] = "";
		  par[9] = "";
		  par[10]= "";

		  Sk05p02 tf=null;
		  
		  try {
			  tf = new Sk05p02(par);
			  tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			  tf.setVisible(vidljiv);
			  int ntem = tf.Proknjizi();
			  String pom=w_opis.getText();
			  pom=pom+"\n"+"SK Knji\u017eenje temeljnica "+": "+Fun.Convert("Proknji`eno "+ntem + " temeljnica."); 
			  w_opis.setText(pom);
		  } catch (BMException ep) {
			  Fun.ErrDialog(tf, ep.getMessage());
		  } catch (Exception e) {
			  e.printStackTrace();
			  Fun.ErrDialog(tf, e.getMessage());
		  } finally {
			  tf.dispatchEvent(tf.windowClosingEvent);
		  }

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  
  
  
  public boolean knjizi_sd_1(String skladiste,String trgovina ) {
	  boolean vidljiv=false;
	  try {
	      Sd10p01 ppf=null;
	      
	      String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

	      	par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=skladiste;
	        par[3]=trgovina;
	        par[4]=p_godina;
	        par[5]=p_status;
	        par[6]=p_operater;
	      	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
	      	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
	      	
	      	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	        ProgressBean progressBean=new Sd10p01_B(par);
	        ppf=new Sd10p01 ((ProgressBean)Spin.off(progressBean),par);
	        ppf.setVisible(vidljiv);

	      	ppf.w_orgjed.setValue(new Integer(Fun.Str2Int(par[2]))         );
	      	
	    	ppf.wobrada.setEnabled(true);
	    	ppf.wobrada.doClick();

	    	while (ppf.progressBean.getStatus()<9000000) {
	    	}
	    	String pom=w_opis.getText();
	    	pom=pom+"\n"+"SD Prihva\u0107ene fakture za  "+par[2]+": "+ppf.poruka.getText().trim();
	    	w_opis.setText(pom);
	    	
	    	ppf.setVisible(vidljiv);
	    	ppf.dispose();

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  public boolean knjizi_sd_2(String skladiste,String trgovina, int simbol, int indikator,String filter) {
	  boolean vidljiv=false;
	  try { 
		    Sd09p02 ppf=null;
		    
		    String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

		    par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=skladiste;
		    par[3]=trgovina;
		    par[4]=p_godina;
		    par[5]="AUTOM";
		    par[6]=p_operater;
		    par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
			par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
			
		  	ppf=new Sd09p02(par);
		  	ppf.setVisible(vidljiv);
		  	
			// mark every listed document matching the filter for transfer
			int i=0;
			 while  (true) {
	    		long veza=0;
	    		try {
	    			veza=(Long)ppf.jt.getValueAt(i, ppf.jt.convertColumnIndexToView(1));
	    		} catch (Exception exx) { Fun.MyDebug(exx.getMessage()); }   		

	    		if (veza==0) { break; }							
				try {
		    		String[] siftran=filter.split(",");
		    		String sql=
		    			"select  *  from  tfinau "+
		    			" where tfinau.poduzece = ? "+
		    			"   and tfinau.godina   = ? "+
		    			"   and tfinau.oznakadp = 15 "+
		    			"   and tfinau.siftran in ( "+placeholders(siftran.length)+" ) "+
		    			"   and veza =  ? "+
		    			"   and tfinau.brprenos = 0 ";
		    		
		    		Fun.MyDebug("----->"+sql); 
		    		
		    		PreparedStatement stmt_read = con.prepareStatement(sql);
		    		int n=1;
		    		stmt_read.setString(n++, p_poduzece);
		    		stmt_read.setString(n++, p_godina);
		    		for (String s : siftran) {
		    			stmt_read.setString(n++, s.trim());
		    		}
		    		stmt_read.setLong(n, veza);
		    		ResultSet rs = stmt_read.executeQuery();
		    		if (rs.next()) {
			    		try{
		    				String sql1 = "update tfinau set  daliprt  = 1 "+ " where poduzece = ? "+
		    				"   and godina   = ? "+
			    			"   and oznakadp = 15 "+
			    			"   and siftran in ( "+placeholders(siftran.length)+" ) "+
			    			"   and veza =  ? "+
			    			"   and tfinau.brprenos = 0 ";

		    			PreparedStatement stmt1 = con.prepareStatement(sql1);
		    			int k=1;
		    			stmt1.setString(k++, p_poduzece);
		    			stmt1.setString(k++, p_godina);
		    			for (String s : siftran) {
		    				stmt1.setString(k++, s.trim());
		    			}
		    			stmt1.setLong(k, veza);
					    stmt1.executeUpdate();
		    			stmt1.close();
		    			
		    		}
		    		catch (SQLException e) {e.printStackTrace(); return false;}
		    		
		    		}
	    		}
	    		catch (Exception e1) {}
	    	
			 i++;
	    	 } //while
			 			 
			ppf.pomrefresh();
			
	    	try {
	    		par[2]="1";
	    		par[3]="1";
		    	Sd09p02_3 m=null;

		  	  	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			    ProgressBean progressBean=new Sd09p02_4(par);
		    	m=new Sd09p02_3(par,(ProgressBean)Spin.off(progressBean),ppf.tf);
		    	m.setVisible(vidljiv);
		    	m.w_simbol.setValue(new Integer(simbol));
		    	m.w_indik.setValue(new Integer(indikator));
		    	
		    	m.wknjizi.doClick();
		    	while (m.progressBean.getStatus()<9000000) {}
		    	String pom=w_opis.getText();
		    	pom=pom+"\n"+"SD Prijenos zadu\u017eenja  siftran "+filter+" : "+m.poruka.getText().trim();
		    	w_opis.setText(pom);
		    	
		    	m.setVisible(vidljiv);
		    	m.dispose();
		    	
		    }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
		  	

			ppf.setVisible(vidljiv);
			ppf.dispose();
	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex); 
		           return true;}	       
	  return true;
  }	  

  
  public boolean knjizi_sd_3(String skladiste,String trgovina ) {
	  boolean vidljiv=false;
	  try {
	      Sd10p02 ppf=null;
	      
	      String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

	      	par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=skladiste;
	        par[3]=trgovina;
	        par[4]=p_godina;
	        par[5]=p_status;
	        par[6]=p_operater;
	      	par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
	      	par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
	      	
	      	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	        ProgressBean progressBean=new Sd10p02_B(par);
	        ppf=new Sd10p02 ((ProgressBean)Spin.off(progressBean),par);
	        ppf.setVisible(vidljiv);

	      	ppf.w_orgjed.setValue(new Integer(Fun.Str2Int(par[2]))         );
	      	
	    	ppf.wobrada.setEnabled(true);
	    	ppf.wobrada.doClick();

	    	while (ppf.progressBean.getStatus()<9000000) {
	    	}
	    	String pom=w_opis.getText();
	    	pom=pom+"\n"+"SD Fleksibilan prihvat uplata iz likvidature "+par[2]+": "+ppf.poruka.getText().trim();
	    	w_opis.setText(pom);
	    	
	    	ppf.setVisible(vidljiv);
	    	ppf.dispose();

	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  
  public boolean knjizi_sd_4(String skladiste,String trgovina, int simbol, int indikator,String filter) {
	  boolean vidljiv=false;
	  try { 
		    Sd09p01 ppf=null;
			int izvod=0;
	      	
			String[] par={"","","","","","","","","","","","","","","","","","","","","",""};

		    par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=skladiste;
		    par[3]=trgovina;
		    par[4]=p_godina;
		    par[5]="AUTOM";
		    par[6]=p_operater;
		    par[7]=Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
			par[8]=Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
			
		  	ppf=new Sd09p01(par);
		  	ppf.setVisible(vidljiv);

			int i=0;
			 while  (true) {
	    		long veza=0;
	    		try {
	    			veza=(Long)ppf.jt.getValueAt(i, ppf.jt.convertColumnIndexToView(2));
	    		} catch (Exception exx) { Fun.MyDebug(exx.getMessage()); }   		
	    		
	    		if (veza==0) { break; }
				try {
		    		String[] siftran=filter.split(",");
		    		String sql=
		    			"select  *  from  tfinau "+
		    			" where tfinau.poduzece = ? "+
		    			"   and tfinau.godina   = ? "+
		    			"   and tfinau.oznakadp = 10 "+
		    			"   and tfinau.siftran in ( "+placeholders(siftran.length)+" ) "+
		    			"   and veza =  ? "+
		    			"   and tfinau.brprenos = 0 ";
		    		
		    		PreparedStatement stmt_read = con.prepareStatement(sql);
		    		int n=1;
		    		stmt_read.setString(n++, p_poduzece);
		    		stmt_read.setString(n++, p_godina);
		    		for (String s : siftran) {
		    			stmt_read.setString(n++, s.trim());
		    		}
		    		stmt_read.setLong(n, veza);
		    		ResultSet rs = stmt_read.executeQuery();
		    		if (rs.next()) {
			    		try{
		    				String sql1 = "update tfinau set  daliprt  = 1 "+ " where poduzece = ? "+
		    				"   and godina   = ? "+
			    			"   and oznakadp = 10 "+
			    			"   and siftran in ( "+placeholders(siftran.length)+" ) "+
			    			"   and veza =  ? "+
			    			"   and tfinau.brprenos = 0 ";

		    			PreparedStatement stmt1 = con.prepareStatement(sql1);
		    			int k=1;
		    			stmt1.setString(k++, p_poduzece);
		    			stmt1.setString(k++, p_godina);
		    			for (String s : siftran) {
		    				stmt1.setString(k++, s.trim());
		    			}
		    			stmt1.setLong(k, veza);
					    stmt1.executeUpdate();
		    			stmt1.close();
		    			
		    		}
		    		catch (SQLException e) {e.printStackTrace(); return false;}
		    		
		    		}
	    		}
	    		catch (Exception e1) {}
	    	
				
			i++;
	    	}
			 
			 // post the first remaining statement until the list is empty
			 i=0;
			 while (true) {
			  izvod=0;
			  long l_izvod=0;
			  try {
				  l_izvod=(Long)ppf.jt.getValueAt(i, ppf.jt.convertColumnIndexToView(1));
				  izvod=(int)l_izvod;
			  } catch (Exception ex) {
			  }
			  if (izvod==0) { break; }
			  
			  try {
				  par[2]=skladiste;
				  par[3]=trgovina;
	    		
			    	Sd09p01_3 m=null;
	
			  	  	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
				    ProgressBean progressBean=new Sd09p01_4(par);
			    	m=new Sd09p01_3(par,(ProgressBean)Spin.off(progressBean),ppf.tf);
			    	m.setVisible(vidljiv);
			    	m.w_simbol.setValue(new Integer(simbol));
			    	m.w_indik.setValue(new Integer(indikator));
			    	m.w_temelj.setValue(new Integer(izvod));
			    	
			    	m.wknjizi.doClick();
			    	while (m.progressBean.getStatus()<9000000) {}
			    	String pom=w_opis.getText();
			    	pom=pom+"\n"+"SD Prijenos uplata "+filter+" Temeljnica-"+izvod+" : "+m.poruka.getText().trim();
			    	w_opis.setText(pom);
			    	
			    	m.setVisible(vidljiv);
			    	m.dispose();
			        
			    }
			  catch(Exception ex){logger.throwing("Vp07p05", "main", ex); i++;}	    
			  ppf.pomrefresh();
			}
	    	
		  	

			ppf.setVisible(vidljiv);
			ppf.dispose();
	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex); 
		           return true;}	       
	  return true;
  }	  

  
  
  public boolean knjizi_sd_5(String skladiste,String trgovina ) {

	  boolean vidljiv=false;
	  try {
		  String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","","","","","" };
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = skladiste;
		  par[3] = trgovina;
		  par[4] = p_godina;
		  par[5] = "AUTOM";
		  par[6] = p_operater;
		  par[7] = "";
		  par[8] = "";
		  par[9] = "";
		  par[10]= "";

		  Sd05p01 tf=null;
		  Sd05p02 tf2=null;
		  
		  try {
			  tf = new Sd05p01(par);
			  tf.setVisible(vidljiv);

			  tf2 = new Sd05p02(par);
			  tf2.setVisible(vidljiv);
				  int ntem = tf2.Proknjizi();
				  String pom=w_opis.getText();
				  pom=pom+"\n"+"SD Knji\u017eenje temeljnica "+": "+Fun.Convert("Proknji`eno "+ntem + " temeljnica."); 
				  w_opis.setText(pom);
			  
		  } catch (BMException ep) {
				Fun.ErrDialog(tf, ep.getMessage());
		  }

		  tf.setVisible(vidljiv);
		  tf2.setVisible(vidljiv);
		  tf.dispose();
		  tf2.dispose();
	  }catch(Exception ex){logger.throwing("Vp07p05", "main", ex);}	    
	  return true;
  }	  

  
  
  private static String placeholders(int count) {
	  StringBuilder sb=new StringBuilder();
	  for (int k=0;k<count;k++) {
		  sb.append(k==0 ? "?" : ",?");
	  }
	  return sb.toString();
  }

 public static void main(final String[] args) {
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    vet001 ppf=null;
    try {
    	ppf = new vet001(args); 
    	ppf.setVisible(true);
      } 
      catch(Exception ex){
    	logger.throwing("Mp31p03", "main", ex);
        ex.printStackTrace();
        Fun.ErrDialog(ppf,ex.getMessage());
      }
    }	
   
}
