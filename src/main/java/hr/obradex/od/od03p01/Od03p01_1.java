package hr.obradex.od.od03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvop_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Od03p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Od03p01_1";
	
	public static String helpDirectory ="";
	public static String databaseDirectory ="";
	public static String sNameOfPdf ="";
	public static String acrobatpath ="";
	public static String pdfDirectory ="";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;


	public static String w_poduzece ="0";
	public static String w_nivo ="0";
	public static String w_skladiste ="0";
	public static String w_trgovina ="0";
	public static String w_godina ="0";
	public static String w_status ="0";
	public static String w_operater ="";


	
	
	protected JLabel poruka;
	public String werrmsg="";

	  Torgjed_Combo Corgjed;
	  Tnamplac_Combo Cnamplac;
 	  Tvop_Combo Cvop;
	  public JComboBox poreziCombo=new JComboBox();
	

	public JFormattedTextField w_tipvir, w_nazvir, w_svrdoz1, w_svrdoz2,w_ukorist1,w_ukorist2,w_sifinv,w_zirop1,w_pozivo1,w_pozivo2,w_sifpart,w_iban,w_sifnam;
	  JFormattedTextField  w_vop;
	  
	  Tpartner_Combo Csifpart;

	public static int wbrojac = 0;
	public int p_nivoorg = 0;
	public String[] porezi;
	public String[] sporezi;
	public static JFrame f1;
	static DefaultTableModel _model = new DefaultTableModel();

public  Od03p01_1(String[] args) throws ParseException {
	
	super.setTitle(Fun.Convert("Dodavanje novog matičnog o virmanima "));
	w_poduzece =args[0].trim();
	cijeli_brojevi=NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
 
 MaskFormatter f_naziv30 = new MaskFormatter("******************************");
 MaskFormatter f_zirop   = new MaskFormatter("**********************");
 MaskFormatter f_naziv20 = new MaskFormatter("********************");

 MaskFormatter f_naziv22 = new MaskFormatter("**********************");
 MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
 
 
 DecimalFormat f_sifra=new DecimalFormat("#0");
 DecimalFormat f_sifra1=new DecimalFormat("##0");
 
 w_sifpart = new JFormattedTextField(cijeli_brojevi);
 
 w_tipvir = new JFormattedTextField(f_sifra);

 w_nazvir= new JFormattedTextField(f_naziv30);
 w_svrdoz1= new JFormattedTextField(f_naziv30);
 w_svrdoz2= new JFormattedTextField(f_naziv30);
 w_ukorist1= new JFormattedTextField(f_naziv30);
 w_ukorist2= new JFormattedTextField(f_naziv30);
 w_sifinv= new JFormattedTextField(f_sifra);
 w_zirop1= new JFormattedTextField(f_naziv20);
 w_pozivo1= new JFormattedTextField(f_sifra);
 w_pozivo2= new JFormattedTextField(f_naziv22);
 w_iban= new JFormattedTextField(f_zirop);
 w_sifnam= new JFormattedTextField(f_naziv3);
 w_vop= new JFormattedTextField(f_sifra1);
 
 Tpartner_Combo Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);
 Cnamplac=new Tnamplac_Combo(w_sifnam,35);
 Cvop=new Tvop_Combo(w_vop,60,100,399);
 
 w_tipvir.setValue(new Integer(0));
 w_nazvir.setValue(new String(""));
 w_svrdoz1.setValue(new String(""));
 w_svrdoz2.setValue(new String(""));
 w_ukorist1.setValue(new String(""));
 w_ukorist2.setValue(new String(""));
 w_sifinv.setValue(new Integer(0));
 w_zirop1.setValue(new String(""));
 w_pozivo1.setValue(new Integer(0));
 w_pozivo2.setValue(new String(""));
 w_iban.setValue(new String(" "));
 w_sifnam.setValue(new String("SALA"));
 w_vop.setValue(new Integer(0));
 
 
 
 
 JLabel w_sifpartLabel = new JLabel("Banka : ");   
 JLabel  l_tipvir= new JLabel(Fun.Convert("Tip virmana"));
 JLabel  l_nazvir= new JLabel(Fun.Convert("Naziv"));
 JLabel  l_svrdoz1= new JLabel(Fun.Convert("Svrha doznake 1"));
 JLabel  l_svrdoz2= new JLabel(Fun.Convert("Svrha doznake 2"));
 JLabel  l_ukorist1= new JLabel(Fun.Convert("U korist računa 1"));
 JLabel  l_ukorist2= new JLabel(Fun.Convert("U korist računa 2"));
 JLabel  l_sifinv= new JLabel(Fun.Convert("Šifra "));
 JLabel  l_zirop1= new JLabel(Fun.Convert("Žiro račun"));
 JLabel  l_pozivo1= new JLabel(Fun.Convert("Broj modela"));
 JLabel  l_pozivo2= new JLabel(Fun.Convert("Poziv na broj"));
 JLabel  l_iban= new JLabel(Fun.Convert("IBAN "));
 JLabel  l_sifnam= new JLabel(Fun.Convert("Šifra namjene"));
 JLabel  l_vop= new JLabel(Fun.Convert("Šifra osobnog primanja"));
 
 
 
 w_sifpart.setToolTipText("Unosi se šifra banke");
 w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
 w_nazvir.setToolTipText(Fun.Convert("Naziv tipa viormana"));
 w_svrdoz1.setToolTipText(Fun.Convert("Svrha doznake 1"));
 w_svrdoz2.setToolTipText(Fun.Convert("Svrha doznake 2"));
 w_ukorist1.setToolTipText(Fun.Convert("U korist računa 1"));
 w_ukorist2.setToolTipText(Fun.Convert("U korist računa 1"));
 w_sifinv.setToolTipText(Fun.Convert("Šifra "));
 w_zirop1.setToolTipText(Fun.Convert("\u000fDiro računa"));
 w_pozivo1.setToolTipText(Fun.Convert("Broj modela"));
 w_pozivo2.setToolTipText(Fun.Convert("Poziv na broj"));
 w_iban.setToolTipText(Fun.Convert("IBAN"));
 w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
 w_vop.setToolTipText(Fun.Convert("Šifra osobnog primanja "));
 
 
 	 w_sifpart.setColumns(5);
	 w_tipvir.setColumns(3);
	 w_nazvir.setColumns(25);
	 w_svrdoz1.setColumns(25);
	 w_svrdoz2.setColumns(25);
	 w_ukorist1.setColumns(25);
	 w_ukorist2.setColumns(25);
	 w_sifinv.setColumns(3);	 
	 w_zirop1.setColumns(25);
	 w_pozivo1.setColumns(3);
	 w_pozivo2.setColumns(25);
	 w_iban.setColumns(21);
	 w_sifnam.setColumns(4);
	 w_vop.setColumns(3);
	 
 
 poruka=new JLabel(" ");
 poruka
     .setHorizontalAlignment(SwingConstants.CENTER);
 poruka.setForeground(Color.green.darker());

 JPanel textControlsPane = new JPanel();
 JButton wok = new JButton("OK");
 JButton wcancel = new JButton(Fun.Convert("Clear"));
 JButton whelp = new JButton(Fun.Convert("Pomo}"));
 
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);

 JPanel por = new JPanel();
 por.setLayout(new GridLayout());
 por.add(poruka);
 por.setPreferredSize(new Dimension(590, 20));
 
 int x_koordinata=190; //koordinata za drugi stupac 
 int y_koordinata=480;  //koordinata za četvrti stupac 

 
 String[] constraints=
   new String[] {
     "w_sifpartLabel.top=form.top+60",
     "w_sifpartLabel.left=form.left+40",
     "w_sifpart.top=w_sifpartLabel.top",
     "w_sifpart.left=form.left+"+x_koordinata,
     "Csifpart.top=w_sifpartLabel.top",
     "Csifpart.left=form.left+"+y_koordinata,
     
     
      "l_tipvir.top=w_sifpartLabel.bottom+10",
      "l_tipvir.left=form.left+40",
      "w_tipvir.top=l_tipvir.top",
      "w_tipvir.left=form.left+"+x_koordinata,
      "l_nazvir.top=l_tipvir.top",
      "l_nazvir.right=w_nazvir.left-10",
      "w_nazvir.top=l_nazvir.top",
      "w_nazvir.left=form.left+"+y_koordinata,

       
      "l_svrdoz1.top=l_nazvir.bottom+10",
      "l_svrdoz1.left=form.left+40",
      "w_svrdoz1.top=l_svrdoz1.top",
      "w_svrdoz1.left=form.left+"+x_koordinata,
       
      "l_svrdoz2.top=l_svrdoz1.bottom+10",
      "l_svrdoz2.left=form.left+40",
      "w_svrdoz2.top=l_svrdoz2.top",
      "w_svrdoz2.left=form.left+"+x_koordinata,
       
      "l_ukorist1.top=l_svrdoz2.bottom+10",
      "l_ukorist1.left=form.left+40",
      "w_ukorist1.top=l_ukorist1.top",
      "w_ukorist1.left=form.left+"+x_koordinata,
       
      "l_ukorist2.top=l_ukorist1.bottom+10",
      "l_ukorist2.left=form.left+40",
      "w_ukorist2.top=l_ukorist2.top",
      "w_ukorist2.left=form.left+"+x_koordinata,
       
      "l_sifinv.top=l_ukorist2.bottom+10",
      "l_sifinv.left=form.left+40",
      "w_sifinv.top=l_sifinv.top",
      "w_sifinv.left=form.left+"+x_koordinata,
      
      "l_zirop1.top=l_sifinv.top",
      "l_zirop1.right=w_zirop1.left-10",
      "w_zirop1.top=l_zirop1.top",
      "w_zirop1.left=form.left+"+y_koordinata,
       
      "l_pozivo1.top=l_zirop1.bottom+10",
      "l_pozivo1.left=form.left+40",
      "w_pozivo1.top=l_pozivo1.top",
      "w_pozivo1.left=form.left+"+x_koordinata,
       
      
      "l_pozivo2.top=l_pozivo1.top",
      "l_pozivo2.right=w_pozivo2.left-10",
      "w_pozivo2.top=l_pozivo2.top",
      "w_pozivo2.left=form.left+"+y_koordinata,
       
      "l_iban.top=l_pozivo2.bottom+10",
      "l_iban.left=form.left+40",
      "w_iban.top=l_iban.top",
      "w_iban.left=form.left+"+x_koordinata,
         
      "l_sifnam.top=l_iban.bottom+10",
      "l_sifnam.left=form.left+40",
      "w_sifnam.top=l_sifnam.top",
      "w_sifnam.left=form.left+"+x_koordinata,
      
      "Cnamplac.top=l_sifnam.top",
      "Cnamplac.left=form.left+"+y_koordinata,
      
      "l_vop.top=l_sifnam.bottom+10",
      "l_vop.left=form.left+40",
      "w_vop.top=l_vop.top",
      "w_vop.left=form.left+"+x_koordinata,
      
      "Cvop.top=l_vop.top",
      "Cvop.left=form.left+"+y_koordinata,
      
     "por.bottom=wcancel.top-4",
     "por.hcenter=form.hcenter",
     "wok.bottom=form.bottom-8",
     "wok.right=form.hcenter-50",
     "wcancel.bottom=wok.bottom",
     "wcancel.top=wok.top",
     "wcancel.left=wok.right+4",
     "whelp.bottom=wcancel.bottom",
     "whelp.top=wcancel.top",
     "whelp.left=wcancel.right+4",
   };
 
 // Controls will float nicely as the frame is resized.
 XmFormLayout mfm = new XmFormLayout(constraints);
 mfm.setDebug(false);
 textControlsPane.setLayout(mfm);
 textControlsPane.setPreferredSize(new Dimension(300, 300));
 
 textControlsPane.add("w_sifpartLabel", w_sifpartLabel);
 textControlsPane.add("w_sifpart", w_sifpart);
 textControlsPane.add("Csifpart", Csifpart);
 textControlsPane.add("l_tipvir", l_tipvir);
 textControlsPane.add("w_tipvir", w_tipvir);
 textControlsPane.add("l_nazvir", l_nazvir);
 textControlsPane.add("w_nazvir", w_nazvir);
 textControlsPane.add("l_svrdoz1", l_svrdoz1);
 textControlsPane.add("w_svrdoz1", w_svrdoz1);
 textControlsPane.add("l_svrdoz2", l_svrdoz2);
 textControlsPane.add("w_svrdoz2", w_svrdoz2);
 textControlsPane.add("l_ukorist1", l_ukorist1);
 textControlsPane.add("w_ukorist1", w_ukorist1);
 
 textControlsPane.add("l_ukorist2", l_ukorist2);
 textControlsPane.add("w_ukorist2", w_ukorist2);
 
 
 textControlsPane.add("l_sifinv", l_sifinv);
 textControlsPane.add("w_sifinv",w_sifinv);

 textControlsPane.add("l_zirop1", l_zirop1);
 textControlsPane.add("w_zirop1", w_zirop1);
 
 textControlsPane.add("l_pozivo1", l_pozivo1);
 textControlsPane.add("w_pozivo1", w_pozivo1);
 
 textControlsPane.add("l_pozivo2", l_pozivo2);
 textControlsPane.add("w_pozivo2", w_pozivo2);

 
 textControlsPane.add("l_iban", l_iban);
 textControlsPane.add("w_iban", w_iban);
 
 textControlsPane.add("l_sifnam", l_sifnam);
 textControlsPane.add("w_sifnam",w_sifnam);
 textControlsPane.add("Cnamplac", Cnamplac);
 
 
 textControlsPane.add("l_vop", l_vop);
 textControlsPane.add("w_vop",w_vop);
 textControlsPane.add("Cvop", Cvop);

 
 
 textControlsPane.add("por", por);
 textControlsPane.add("wcancel", wcancel);
 textControlsPane.add("whelp", whelp);
 textControlsPane.add("wok", wok);
 setContentPane(textControlsPane);
 
 wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
     poruka.setText(" ");   
     if (ctrl_all())       {
    	if (ins_orgjed()) {
    	clear_data();
    	Od03p01.pomrefresh();
    	}
    	}  
  
    }
});

 
 wcancel.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
		   clear_data();
	    }
	});
 
 whelp.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent A) {
			  String[] ppp={helpDirectory+ "/"+w_prghelp+".pdf"};
			  try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    }
	});
 
 
} //kraj konstruktora



public void actionPerformed(ActionEvent e) {}  // kraj actionPerformed




private boolean clear_data()  {
    w_sifpart.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));
	    w_nazvir.setValue(new String(""));
	    w_svrdoz1.setValue(new String(""));
	    w_svrdoz2.setValue(new String(""));
	    w_ukorist1.setValue(new String(""));
	    w_ukorist2.setValue(new String(""));
	    w_sifinv.setValue(new Integer(0));
	    w_zirop1.setValue(new String(""));
	    w_pozivo1.setValue(new Integer(0));
	    w_pozivo2.setValue(new String(""));
	    w_iban.setValue(new String(" "));
	    w_sifnam.setValue(new String("SALA"));
	    w_vop.setValue(new Integer(0));
	    
	return    true;
	}	


private boolean ctrl_all()  {
	int pommm;
	
	 
	 if  (   w_tipvir.getText().trim().length() ==     0) {
	     w_tipvir.requestFocus();
			poruka.setText(Fun.Convert("Unos tipa virmana je obavezan"));
    return false;
	}
	 if  (   (w_tipvir.getText().trim().compareTo("0")) ==     0) {
	     w_tipvir.requestFocus();
			poruka.setText(Fun.Convert(" Tip virmana ne mo`e biti 0 !"));
			
    return false;
	}
	 pommm=Integer.parseInt(w_tipvir.getText().trim());
	 
	 if  (   pommm > 999) {
	     w_tipvir.requestFocus();
			poruka.setText(Fun.Convert("Tip virmana ne mo`e biti veći od 999 !"));
    return false;
	}
	

	 if  (   (w_sifpart.getText().trim().compareTo("")) ==     0) {
	     w_sifpart.requestFocus();
			poruka.setText(Fun.Convert(" Banka ne mo`e biti 0 !"));
			
 return false;
	}
	 
	 try
		{
		 String sql="select  *" +
				  " from  tpartner " +
              "  where poduzece =    ?"
 		                +     "   and  sifpart =    ?";
		    
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
     stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
     ResultSet rs = stmt_read.executeQuery(); 
     if (rs.next() == false)
        { poruka.setForeground(Color.red);  
	      w_sifpart.requestFocus();
    	  poruka.setText(Fun.Convert("Banka ne postoji ! "));
   	  stmt_read.close();
		   return false;}
     stmt_read.close();	
     }
     catch (Exception sqle )  {
	    return false;
      }
	 
	 if (ctrl_sifnam()==false)  {
		 return false;}
		 
	 if  (   w_vop.getText().trim().length() ==     0) {
		     w_vop.requestFocus();
				poruka.setText(Fun.Convert("Unos šifre osobnog primanja je obavezan ! "));
	    return false;
		} 
	 
	 
	 if  (   w_vop.getText().trim().length() >     3) {
	     w_vop.requestFocus();
			poruka.setText(Fun.Convert("Šifra osobnog primanja ne može biti duža od 3 mjesta ! "));
    return false;
	}
	 
	 if  (   ctrl_vop() == false) {
	     return false;
	}
		
     return    true;
	}	

	
private boolean ins_orgjed()  {
	
	try  {  
		con.setAutoCommit(false);
		PreparedStatement stmt = con.prepareStatement(
		     "insert into ttipvir_od (" +
		     "   poduzece      "+
		     ",   banka         " +
		     ",   tipvir        " +
		     ",   nazivr        " +
		     ",   pozivo1       " +
		     ",   pozivo2       " +
		     ",   sifinv        " +
		     ",   svrdoz1       " +
		     ",   svrdoz2       " +
		     ",   ukorist1      " +
		     ",   ukorist2      " +
		     ",   zirop1        " +
		     ",   iban          " +
		     ",   sifnam        " +
		     ",   sifvop            " +
	     	  ")" +
		     "   values            " + 
		     "( ?,?,?,?,?," +
		     "        ?,?,?,?,?," +
		     "        ?,?,?,?,?" +
		     "    )"     
		     );
		String sql="select  *" +
				  " from  ttipvir_od " +
             "  where poduzece =    ?"
		                +     "   and  banka   =    ?"
		                +    "   and  tipvir  =    ?";
		    
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
    stmt_read.setInt(3, Integer.parseInt(w_tipvir.getText().trim()));
    ResultSet rs = stmt_read.executeQuery(); 
    if (rs.next() == true)  {  poruka.setForeground(Color.red);  
                       poruka.setText(Fun.Convert("Već postoji prijavljen tip virmana !!! "));
                       stmt_read.close();
                       return false;}
	     
	 stmt.setInt    (1,   Integer.parseInt(w_poduzece.trim()));
    stmt.setInt    (2,   Integer.parseInt(w_sifpart.getText()));
	 stmt.setInt    (3,   Integer.parseInt(w_tipvir.getText()));
	 stmt.setString (4,    w_nazvir.getText());
	 stmt.setInt    (5,   Integer.parseInt(w_pozivo1.getText()));
	 stmt.setString (6,    w_pozivo2.getText());
	 stmt.setInt    (7,   Integer.parseInt(w_sifinv.getText()));
	 stmt.setString (8,    w_svrdoz1.getText());
	 stmt.setString (9,    w_svrdoz2.getText());
	 stmt.setString (10,   w_ukorist1.getText());
	 stmt.setString (11,   w_ukorist2.getText());
	 stmt.setString (12,   w_zirop1.getText());
	 stmt.setString (13,   w_iban.getText());
	 stmt.setString (14,   w_sifnam.getText());
	 stmt.setInt    (15,   Integer.parseInt(w_vop.getText().trim()));
		   
	 stmt.executeUpdate();
		  poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
   	  stmt_read.close();
   	  clear_data();
	   
		 con.commit();
		}
  catch (Exception sqle)   
       { try  {   con.rollback(); 	
		          con.setAutoCommit(true);       
                System.out.println("rollback");  
                Greska(sqle.getLocalizedMessage());  }
		     catch (Exception e) {}            
		  return false;
       }
  
 try  { 	 
	    con.setAutoCommit(true); 
 
      }
  catch (Exception sqle) { }     
 return true;   
}	


	private boolean ctrl_vop()  {

 try  {
		 String sql="select * from tvop where  sifvop = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_vop.getText().trim()));
   ResultSet rs = stmt_read.executeQuery(); 
   if (rs.next() == true)  { stmt_read.close();	
	                            return true;  
	                          }
   w_vop.requestFocusInWindow();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Vrsta osobnog primanja ne postoji !! "));
   stmt_read.close();	
   return false;
  }
  catch (Exception sqle) 
      {  sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
 	}
	
	private static void Greska(String  errmsg)
	{

	  final JOptionPane optionPane = new JOptionPane( errmsg,   JOptionPane.WARNING_MESSAGE,   JOptionPane.DEFAULT_OPTION      );
	  ImageIcon img = new ImageIcon("resources/STOP.gif");
	  optionPane.setIcon(img);
	  final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);   
	  optionPane.addPropertyChangeListener(new PropertyChangeListener() { 
		         public void propertyChange(PropertyChangeEvent e) { 
		          String prop = e.getPropertyName();  
		           if (dialog.isVisible()  && e.getSource() == optionPane  && "value".equals(prop)) 
		             {        dialog.setVisible(false);   
		            }    } } );
	  dialog.setContentPane(optionPane);       dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);   dialog.pack();
	  dialog.setLocationRelativeTo(f1);     dialog.setVisible(true);
	              
	                   }

    private  boolean ctrl_sifnam()  {

    try  {
    	
    	
		 String sql="select * from tnamplac where  sifnam = ?";
	
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifnam.getText());
      ResultSet rs = stmt_read.executeQuery(); 
      if (rs.next() == true)  { stmt_read.close();	
	                               return true;  
	                             }
      w_sifnam.requestFocusInWindow();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
      stmt_read.close();	
      return false;
     }
     catch (Exception sqle) 
         {  sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
    	}

    public static void main(String[] args) throws ParseException {
    	w_poduzece   =args[0];
    	w_nivo       =args[1];
    	w_skladiste  =args[2];
    	w_trgovina   =args[3];
    	w_godina     =args[4];
    	w_status     =args[5];
    	w_operater   =args[6];
    	
       try {    
		  		 IniXml.IniXml();
		  		}
		   			catch (Exception ep) 
			 		 {ep.printStackTrace();
				 }    	
			  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			  dbDriver=IniXml.opcije.get("dbDriver","N/A");
			  dbUrl=IniXml.opcije.get("dbUrl","N/A");
			  dbUser=IniXml.opcije.get("dbUser","N/A");
			  dbPassword=IniXml.opcije.get("dbPassword","N/A");
 	 
 		try  {  String databaseDriverName =dbDriver; 
 			Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
       catch (Exception sqle) 
         { 
        	 sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
         }
 

   JFrame frame = new Od03p01_1(args);
   frame.addWindowListener(new WindowAdapter() { 
       public void windowClosing(WindowEvent e) { 
         try  { con.close(); }
           catch (Exception sqle) 
           { sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
           }   
       } 
   });
   
   frame.setSize(900,500);  
   Fun.center(frame);
   frame.setVisible(true);
    }


}  //kraj klase
